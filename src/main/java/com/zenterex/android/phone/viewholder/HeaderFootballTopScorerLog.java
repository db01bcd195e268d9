/*
 * Holder for the football top-scorer log header that exposes four bound text views and has no
 * setters of its own. The team column is @Nullable and may be absent from the layout.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderFootballTopScorerLog extends BaseViewHolder {

    @BindView(R.id.header_football_top_scorer_title)
    TextView mTitle;
    @BindView(R.id.header_football_top_scorer_team_player)
    TextView mLabelPlayer;
    @Nullable
    @BindView(R.id.header_football_top_scorer_team)
    TextView mLabelTeam;
    @BindView(R.id.header_football_top_scorer_difference)
    TextView mLabelGoals;

    public HeaderFootballTopScorerLog(View view) {
        super(view);
    }
}
