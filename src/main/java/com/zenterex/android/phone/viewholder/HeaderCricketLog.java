/*
 * Holder for a cricket log header whose title falls back to a default log label string when no
 * title is given.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderCricketLog extends BaseViewHolder {

    @BindView(R.id.logs_cricket_header_title)
    TextView mLabelTitle;

    public HeaderCricketLog(View view) {
        super(view);
    }

    /**
     * Nothing happens while the title view is null, and TextUtils.isEmpty treats both null and ""
     * as a missing title.
     */
    public void setTitle(@Nullable String title) {
        if (mLabelTitle == null) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            mLabelTitle.setText(R.string.label_log);
        } else {
            mLabelTitle.setText(title);
        }
    }
}
