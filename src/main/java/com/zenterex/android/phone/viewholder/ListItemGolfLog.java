/*
 * Row holder for a money list: shows a position, a player name and an amount with its currency,
 * and exposes the background view so callers can style the row.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

import java.util.Locale;

public class ListItemGolfLog extends BaseViewHolder {

    @BindView(R.id.log_background)
    View mBackground;
    @BindView(R.id.list_item_golf_log_money)
    TextView mMoney;
    @BindView(R.id.list_item_golf_log_name)
    TextView mName;
    @BindView(R.id.list_log_label_pos)
    TextView mPos;


    public ListItemGolfLog(View view) {
        super(view);
    }

    /**
     * Joins amount and currency with a space, e.g. "1500" and "USD" give "1500 USD".
     */
    public void setMoney(String money, String currency) {
        // The null checks skip writing once unbind has cleared the fields.
        if (mMoney != null)
            mMoney.setText(String.format(Locale.getDefault(), "%s %s", money, currency));
    }

    /**
     * Both setPos and setPosition write mPos. setPosition passes its text through "%s", so a null
     * string appears as "null" rather than empty.
     */
    public void setPos(String pos) {
        if (mPos != null)
            mPos.setText(pos);
    }

    public void setName(String name){
        if (mName!=null)
            mName.setText(name);
    }

    public void setPosition(String position) {
        if (mPos != null)
            mPos.setText(String.format("%s", position));
    }

    public View getBackground() {
        return mBackground;
    }
}
