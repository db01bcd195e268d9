/*
 * Row holder for a sport sub-header whose single text view the binding injects. setSportSubHeader
 * writes to it without a null check, so the view must be bound.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class SportFilterHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.sport_sub_header)
    TextView mSportSubHeader;

    public SportFilterHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void setSportSubHeader(String subHeader) {
        mSportSubHeader.setText(subHeader);
    }
}
