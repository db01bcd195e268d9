/*
 * Holder for a motorsport log header with a title and a driver column label, each set by a plain
 * setter.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderMotorsportLog extends BaseViewHolder {

    @BindView(R.id.header_motorsport_log_title)
    TextView mTitle;
    @BindView(R.id.header_motorsport_driver)
    TextView mDriver;

    public HeaderMotorsportLog(View view) {
        super(view);
    }

    /**
     * Neither setter checks for null, so both views must be bound before either setter is called.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDriver(String driver) {
        mDriver.setText(driver);
    }


}
