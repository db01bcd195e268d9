/*
 * Stand-in for ExoPlayer's data source factory (no video renderer here): handed to the media
 * source factories; the stand-in player reads no data.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    }
}
