/*
 * Holder for a team header in notifications that writes the given title into its bound name view.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderItemNotificationsTeam extends BaseViewHolder {

    @BindView(R.id.header_item_notifications_team_name)
    TextView mName;

    public HeaderItemNotificationsTeam(View view) {
        super(view);
    }

    /**
     * This requires mName to be bound, since there is no null check before the write.
     */
    public void setHeader(String title) {
        mName.setText(title);
    }
}
