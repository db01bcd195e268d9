/*
 * Stand-in for ExoPlayer's track selector (no video renderer here): handed to
 * ExoPlayerFactory.newSimpleInstance; the stand-in player has no tracks to select.
 */
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
