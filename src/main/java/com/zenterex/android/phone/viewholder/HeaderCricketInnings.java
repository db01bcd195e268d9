/*
 * Header row built in code for a cricket innings table. The constructor inflates the batting
 * layout for Batting and the bowling layout for any other value into this LinearLayout.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenterex.android.phone.R;

public class HeaderCricketInnings extends LinearLayout {

    public enum HeaderType {
        Batting,
        Bowling
    }

    public HeaderCricketInnings(Context context, HeaderType headerType) {
        super(context);
        // A null type falls through to the bowling layout, because == never dereferences it.
        if (headerType == HeaderType.Batting) {
            LayoutInflater.from(context).inflate(R.layout.list_header_cricket_innings, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.list_header_cricket_bowling, this);
        }
    }
}
