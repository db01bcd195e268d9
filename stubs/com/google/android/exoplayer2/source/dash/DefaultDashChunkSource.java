/*
 * Stand-in for ExoPlayer's DASH chunk source (no video renderer here): only its Factory is made,
 * to be handed to DashMediaSource.Factory; no chunk is loaded.
 */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class DefaultDashChunkSource {

    private DefaultDashChunkSource() {
    }

    public static final class Factory {

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }
    }
}
