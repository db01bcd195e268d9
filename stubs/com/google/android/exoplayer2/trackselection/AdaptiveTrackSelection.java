/*
 * Stand-in for ExoPlayer's adaptive track selection (no video renderer here): only its Factory is
 * made, to be handed to DefaultTrackSelector; no track is chosen.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
