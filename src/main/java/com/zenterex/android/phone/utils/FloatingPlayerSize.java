/*
 * Keeps a 16:9 floating player's width and height in line with the screen. setupPlayerSizes must
 * run first: it records the screen, starts the width at 75% of the shorter side and sets the
 * minimum at 65% of that side. Every resize passes one check that keeps the width between that
 * minimum and the screen width. Each accepted resize raises a flag that callers read and reset.
 */
package com.zenterex.android.phone.utils;

import android.graphics.Point;

/**
 * Holds floating player sizes data and provides methods to update sizes.
 */
public class FloatingPlayerSize {

    public int					width = 0;
    public int					height = 0;
    public float				screenWidth = 0;
    public float				screenHeight = 0;

    private int 				minWidth = 0;

    private boolean 			layoutChange = false;
    private float 				deviceScreenRatio = 0;


    public void setupPlayerSizes(Point size) {
        initScreenSizes(size);
        initFloatingPlayerSizes();
        // The minimum is set after the initial size, so the first check still sees 0. On a 1080
        // short side the start is 810x455, above the new minimum of 702.
        minWidth = (int)(0.65f * (float)(Math.min(screenWidth, screenHeight)));

        deviceScreenRatio = Math.max(screenWidth, screenHeight) / Math.min(screenWidth, screenHeight);
    }


    private void initScreenSizes(Point size) {
        initScreenSizes(size.x, size.y);
    }


    private void initScreenSizes(float x, float y) {
        screenWidth = x;
        screenHeight = y;
    }


    public void rotateDefaultSizes() {
        initScreenSizes(screenHeight, screenWidth);

        int w = width;
        if (width < minWidth) w = minWidth;
        // After the swap, the width is clamped into the new range: 1800 wide on a screen rotated
        // to 1080 wide becomes 1080.
        if (width > screenWidth) w = (int)screenWidth;
        if (w != width) {
            updateFloatingPlayerSizes(w);
        }
    }


    private void initFloatingPlayerSizes() {
        width = (int) Math.min(screenWidth, screenHeight);
        scaleFloatingPlayerSizes(0.75f);
    }


    public void scaleFloatingPlayerSizes(float factor) {
        updateFloatingPlayerSizes((int) (width * factor));
    }


    private void updateFloatingPlayerSizes(int newWidth) {
        if (validateSizes(newWidth)) {
            width = newWidth;
            height = (int) ((float) newWidth / 16f * 9f);
            layoutChange = true;
        }
    }


    private boolean validateSizes(float newWidth) {
        return newWidth >= minWidth && newWidth <= screenWidth;
    }


    public boolean hasLayoutChanged() {
        return layoutChange;
    }


    public void resetLayoutChange() {
        layoutChange = false;
    }

}
