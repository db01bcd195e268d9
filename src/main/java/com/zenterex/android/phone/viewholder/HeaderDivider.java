/*
 * Plain LinearLayout that inflates the divider list header layout as its own children when it is
 * constructed.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenterex.android.phone.R;

public class HeaderDivider extends LinearLayout {

    public HeaderDivider(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_header_divider, this);
    }
}
