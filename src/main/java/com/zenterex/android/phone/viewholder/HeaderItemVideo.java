/*
 * Holder for a video list section header, where setTitle writes the text into the bound title view
 * and does nothing while that view is null.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderItemVideo extends BaseViewHolder {

    @BindView(R.id.header_item_title)
    TextView title;

    public HeaderItemVideo(View view) {
        super(view);
    }

    public void setTitle(String titleText) {
        if (title != null) {
            title.setText(titleText);
        }
    }
}
