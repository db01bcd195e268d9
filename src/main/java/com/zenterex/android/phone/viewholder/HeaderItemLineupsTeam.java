/*
 * Holder for a lineups team header whose single @Nullable text view shows the name passed to
 * setHeaderLineup. When that view is absent, the call does nothing.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderItemLineupsTeam extends BaseViewHolder {

    @Nullable
    @BindView(R.id.header_item_lineups_home)
    TextView header;

    public HeaderItemLineupsTeam(View view) {
        super(view);
    }

    public void setHeaderLineup(String homeTeam) {
        if (header != null) {
            header.setText(homeTeam);
        }
    }
}
