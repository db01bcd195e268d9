/*
 * Chooses layout values from the device configuration: the grid column count from smallest screen
 * width and orientation, the grid spacing from smallest width alone, and the theme's action bar
 * height in pixels.
 */
package com.zenterex.android.phone.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.zenterex.android.phone.R;

public class UIUtils {

    public static int getGridSpanCount(Context context) {
        if (context == null || context.getResources() == null) return 1;
        Configuration configuration = context.getResources().getConfiguration();
        // A 720dp tablet gets 3 columns in landscape and 2 in portrait, a 600dp device always 2,
        // and a smaller screen 2 in landscape, else 1.
        if (configuration.smallestScreenWidthDp >= 720) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return 3;
            }
            return 2;
        } else if (configuration.smallestScreenWidthDp >= 600) {
            return 2;
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 2;
        } else {
            return 1;
        }
    }


    public static int getGridSpaceSize(Context context) {
        if (context == null || context.getResources() == null) return 0;
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.smallestScreenWidthDp >= 720) {
            // Returned as-is and used by CardItemDecoration as pixel offsets, with no dp
            // conversion.
            return 30;
        } else if (configuration.smallestScreenWidthDp >= 600) {
            return 10;
        } else {
            return 0;
        }
    }

    public static int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        int actionBarSize;
        int[] abSz = {R.attr.actionBarSize};
        // A new TypedValue's data is 0, so the attribute is resolved from the context's theme; if
        // it is unresolved, the default 0 below is returned.
        TypedArray a = context.obtainStyledAttributes(tv.data, abSz);
        actionBarSize = a.getDimensionPixelSize(0, 0);
        // The array goes back to a shared pool, so it must be recycled after the read and not
        // touched afterwards.
        a.recycle();
        return actionBarSize;
    }
}
