/*
 * Stand-in for ExoPlayer's track groups (no video renderer here): a type of
 * Player.EventListener's callbacks, which the stand-in player never calls.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
