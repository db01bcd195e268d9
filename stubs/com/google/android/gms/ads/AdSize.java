/*
 * Stand-in for the Google Mobile Ads size (no ad service here): the width and height in dp that
 * an AdView is given.
 */
package com.google.android.gms.ads;

public final class AdSize {

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
