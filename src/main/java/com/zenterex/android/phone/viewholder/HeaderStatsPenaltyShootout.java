/*
 * Header view whose constructor inflates the penalty shootout stats layout and attaches it to
 * itself, because this is passed as the root.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenterex.android.phone.R;

public class HeaderStatsPenaltyShootout extends LinearLayout {

    public HeaderStatsPenaltyShootout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_header_stats_penalty_shootout, this);
    }
}
