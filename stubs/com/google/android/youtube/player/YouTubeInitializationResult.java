/*
 * Stand-in for the YouTube Android Player API's initialization result (no YouTube service here):
 * the type of OnInitializedListener.onInitializationFailure. It has no values, because the
 * stand-in view's initialization always succeeds.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
