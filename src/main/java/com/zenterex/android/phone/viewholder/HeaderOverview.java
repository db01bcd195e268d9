/*
 * LinearLayout header that inflates the overview header layout, keeps its title view, and sets the
 * title text on request.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class HeaderOverview extends LinearLayout {

    private final TextView mTitle;

    public HeaderOverview(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.header_item_overview, this);
        mTitle = (TextView) findViewById(R.id.header_item_title);
    }

    public void setTitle(String title) {
        // There is no null check, so this assumes the inflated layout contains the
        // header_item_title id.
        mTitle.setText(title);
    }
}
