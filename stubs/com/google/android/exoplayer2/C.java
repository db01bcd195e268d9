/*
 * Stand-in for ExoPlayer's constants (no video renderer here): the stream types that
 * Util.inferContentType tells apart.
 */
package com.google.android.exoplayer2;

public final class C {

    public static final int TYPE_DASH = 0;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {
    }
}
