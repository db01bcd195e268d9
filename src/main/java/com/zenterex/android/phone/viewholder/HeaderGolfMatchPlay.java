/*
 * Golf match play header that inflates its layout in the constructor, keeps the title view found
 * there, and lets callers set the title.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class HeaderGolfMatchPlay extends LinearLayout {

    private final TextView mTitle;

    public HeaderGolfMatchPlay(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.header_golf_matchplay, this);
        mTitle = (TextView) findViewById(R.id.header_golf_matchplay_title);
    }

    public void setTitle(String title) {
        // If the layout lacks the title id, findViewById gives null and this call does nothing.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }
}
