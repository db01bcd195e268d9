/*
 * Stand-in for ExoPlayer's track selections (no video renderer here): a type of
 * Player.EventListener's callbacks, which the stand-in player never calls.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
