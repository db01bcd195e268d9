/*
 * Holder for a single header text view, where setHeader writes the given string into it and does
 * nothing while that view is null.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderApi extends BaseViewHolder {

    @BindView(R.id.header_api)
    TextView mHeader;

    public HeaderApi(View view) {
        super(view);
    }

    public void setHeader(String header) {

        if (mHeader != null) {
            mHeader.setText(header);
        }
    }
}
