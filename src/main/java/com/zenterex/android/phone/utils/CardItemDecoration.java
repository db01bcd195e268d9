/*
 * Pads each RecyclerView item by the screen-dependent grid spacing from UIUtils: the full spacing
 * left and right, and half of it above and below.
 */
package com.zenterex.android.phone.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;


    public CardItemDecoration(Context context) {
        mContext = context;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spaceSize = UIUtils.getGridSpaceSize(mContext);
        // Half on top and bottom so the gaps of adjacent rows add up to one spacing: with 30, each
        // item gets 15 above and 15 below, giving 30 between rows.
        int halfSpaceSize = spaceSize / 2;
        outRect.set(spaceSize, halfSpaceSize, spaceSize, halfSpaceSize);
    }

}
