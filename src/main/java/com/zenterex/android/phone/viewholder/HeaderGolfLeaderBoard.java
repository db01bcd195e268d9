/*
 * LinearLayout header that inflates the golf leaderboard list header layout as its own children on
 * construction and keeps no further state.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenterex.android.phone.R;

public class HeaderGolfLeaderBoard extends LinearLayout {

    public HeaderGolfLeaderBoard(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_header_golf_leaderboard, this);
    }
}
