/*
 * Header row holder that shows one title string in its bound TextView.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderTennisLog extends BaseViewHolder {

    @BindView(R.id.header_tennis_log_title)
    TextView mTitle;

    public HeaderTennisLog(View itemView) {
        super(itemView);
    }

    /**
     * mTitle is used without a null check, so it must be bound before this is called.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
