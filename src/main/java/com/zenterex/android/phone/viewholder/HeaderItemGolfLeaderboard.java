/*
 * Holder for a golf leaderboard header row with no state beyond its base holder.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;

public class HeaderItemGolfLeaderboard extends BaseViewHolder {

    public HeaderItemGolfLeaderboard(View view) {
        super(view);
    }
}
