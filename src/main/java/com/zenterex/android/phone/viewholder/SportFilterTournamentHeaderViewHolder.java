/*
 * Header row holder showing a tournament count that arrives already formatted as a string. The
 * text is written without a null check, so the view must be bound.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class SportFilterTournamentHeaderViewHolder extends BaseViewHolder {

    @BindView(R.id.tournament_count_text)
    TextView mTournamentCount;

    public SportFilterTournamentHeaderViewHolder(View v) {
        super(v);
    }

    public void setTournamentCountText(String tournamentCount) {
        mTournamentCount.setText(tournamentCount);
    }
}
