/*
 * Holder for a match centre section header that writes the given text into its bound title view
 * and skips the write while that view is null.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderItemMatchCentre extends BaseViewHolder {

    @BindView(R.id.header_item_title)
    TextView title;

    public HeaderItemMatchCentre(View view) {
        super(view);
    }

    public void setTitle(String titleText) {
        if (title != null) {
            title.setText(titleText);
        }
    }
}
