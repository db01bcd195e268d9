/*
 * Stand-in for ExoPlayer's bandwidth meter (no video renderer here): handed to the track selection
 * and data source factories; nothing is downloaded, so nothing is measured.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
