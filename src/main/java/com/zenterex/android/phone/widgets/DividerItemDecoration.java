package com.zenterex.android.phone.widgets;

import android.content.Context;

/**
 * The divider drawn between the rows of a list, in the
 * given orientation (0 horizontal, 1 vertical), with the theme's list divider. The support
 * library's decoration does the drawing.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
