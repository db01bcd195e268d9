/*
 * Fills the view of a golf match-play card: the event name, a footer with the start and end dates,
 * a round label, and one line showing the teams. setMatchPlayTeams picks one of two string formats
 * from isSingleDay and also shows or hides the round view. Because of that, its visibility choice
 * replaces the one setMatchPlayRound made if it is called later. hideTeamView hides the teams
 * line.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;

import org.joda.time.DateTime;

public class ListItemMatchCardGolfMatchPlay extends ListItemMatchCard {

    @BindView(R.id.inc_matchcard_footer_text)
    TextView mFooter;

    @BindView(R.id.list_item_matchcard_golf_matchplay_name)
    TextView mName;

    @BindView(R.id.list_item_matchcard_golf_matchplay_teams_score)
    TextView mMatchPlayTeamsAndScore;

    @BindView(R.id.list_item_matchcard_golf_matchplay_round)
    TextView mMatchPlayRound;

    public ListItemMatchCardGolfMatchPlay(View itemView) {
        super(itemView);
    }

    public void setName(String name) {
        if (mName != null) {
            mName.setText(name);
        }
    }

    /**
     * Both dates are needed. If either one is null, the footer keeps its earlier text. Each date
     * is formatted with dd_MMM_yyyy and placed into match_card_date_time_format.
     */
    public void setFooter(@Nullable DateTime startDateTime, @Nullable DateTime endDateTime) {
        if (mFooter == null) {
            return;
        }
        if (startDateTime != null && endDateTime != null) {
            mFooter.setText(mContext.getString(R.string.match_card_date_time_format, startDateTime.toString(Constants.dd_MMM_yyyy), endDateTime.toString(Constants.dd_MMM_yyyy)));
        }
    }

    /**
     * An empty round leaves the view as it was, with neither its text nor its visibility changed.
     * Only a non-empty round is set and shown.
     */
    public void setMatchPlayRound(String matchPlayRound) {
        if (mMatchPlayRound != null && !matchPlayRound.isEmpty()) {
            mMatchPlayRound.setText(matchPlayRound);
            mMatchPlayRound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a single day, match_card_date_time_score_format gets four arguments: home short name,
     * home score, away score, away short name, and the round view is shown. Otherwise
     * match_card_date_time_format gets only the two short names, and the round view is hidden.
     */
    public void setMatchPlayTeams(boolean isSingleDay, BaseTeam homeTeam, BaseTeam awayTeam) {
        if (mMatchPlayTeamsAndScore != null) {
            mMatchPlayTeamsAndScore.setVisibility(View.VISIBLE);
            if (isSingleDay) {
                mMatchPlayRound.setVisibility(View.VISIBLE);
                mMatchPlayTeamsAndScore.setText(mContext.getString(R.string.match_card_date_time_score_format, homeTeam.short_name, homeTeam.score, awayTeam.score, awayTeam.short_name));
            } else {
                mMatchPlayTeamsAndScore.setText(mContext.getString(R.string.match_card_date_time_format, homeTeam.short_name, awayTeam.short_name));
                mMatchPlayRound.setVisibility(View.GONE);
            }
        }
    }

    public void hideTeamView() {
        mMatchPlayTeamsAndScore.setVisibility(View.GONE);
    }
}
