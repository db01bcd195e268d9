/*
 * Draws one match-play bracket row: both sides' player names, the match label, the tee time or
 * current score, and winner markers. The holder keeps the item view's Context from construction to
 * resolve colours and strings. Each bind first resets the arrows and indicators, then shades the
 * row by its index and builds the names. It then takes either the not-started or the started
 * branch, and writes the away name last.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.golf.Bracket;

public class ListItemGolfMatchPlay extends BaseViewHolder {

    @BindView(R.id.list_item_golf_matchplay_home_team)
    TextView mHomeTeam;

    @BindView(R.id.list_item_golf_matchplay_away_team)
    TextView mAwayTeam;

    @BindView(R.id.list_item_golf_matchplay_match_layout)
    LinearLayout mMatchLayout;

    @BindView(R.id.list_item_golf_matchplay_layout)
    LinearLayout mLayout;

    @BindView(R.id.list_item_golf_matchplay_match_time_result)
    TextView mMatchTimeResult;

    @BindView(R.id.list_item_golf_matchplay_match_name)
    TextView mMatchName;

    @BindView(R.id.list_item_golf_matchplay_home_team_indicator)
    View mHomeTeamIndicator;

    @BindView(R.id.list_item_golf_matchplay_away_team_indicator)
    View mAwayTeamIndicator;

    @BindView(R.id.golf_matchplay_left_arrow)
    ImageView mLeftArrow;

    @BindView(R.id.golf_matchplay_right_arrow)
    ImageView mRightArrow;

    /**
     * Context of the item view, captured once so binding can look up colours and strings.
     */
    private Context mContext;

    public ListItemGolfMatchPlay(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * row is the list index and is used only for alternating shading. Winner flags come from the
     * first player on each side.
     */
    public void setGolfMatchDetail(@NonNull Bracket bracket, int row) {
        String homePlayer = "", awayPlayer = "";
        boolean isHomeWinner = false, isAwayWinner = false;

        // Reset first so a view reused from an earlier match shows no stale arrows or markers.
        // Arrows stay GONE until a winner case makes them visible.
        mHomeTeamIndicator.setVisibility(View.INVISIBLE);
        mAwayTeamIndicator.setVisibility(View.INVISIBLE);
        mLeftArrow.setVisibility(View.GONE);
        mRightArrow.setVisibility(View.GONE);

        // Even rows get the light gray background and odd rows white, e.g. rows 0, 1, 2 are gray,
        // white, gray.
        if (row % 2 == 0) {
            mLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.zenterex_gray_light));
        } else {
            mLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        }

        // A team of more than one is joined with slashes, e.g. Smith and Jones give "Smith/Jones".
        // A single player is used as is, and an empty team leaves the name blank.
        if (bracket.teamOne.size() > 0) {
            isHomeWinner = bracket.teamOne.get(0).winner;
            if (bracket.teamOne.size() > 1) {
                for (int  i= 0; i < bracket.teamOne.size(); i++) {
                    homePlayer += bracket.teamOne.get(i).last_name + "/";
                }
                // remove the last forward slash
                homePlayer = homePlayer.substring(0, homePlayer.length() - 1);
            } else {
                homePlayer = bracket.teamOne.get(0).last_name;
            }
        }

        mHomeTeam.setText(homePlayer);

        if (bracket.teamTwo.size() > 0) {
            isAwayWinner = bracket.teamTwo.get(0).winner;
            if (bracket.teamTwo.size() > 1) {
                for (int i = 0; i < bracket.teamTwo.size(); i++) {
                    awayPlayer += bracket.teamTwo.get(i).last_name + "/";
                }
                // remove the last forward slash
                awayPlayer = awayPlayer.substring(0, awayPlayer.length() - 1);
            } else
                awayPlayer = bracket.teamTwo.get(0).last_name;
        }

        // Default label is the label_match string followed by the bracket number; the started
        // branch may replace it.
        mMatchName.setText(String.format("%s %s", mContext.getString(R.string.label_match), String.valueOf(bracket.number)));

        // Before the start, only the start time is shown, formatted with the pattern in
        // Constants.hh_mm_a, and the winner markers stay hidden.
        if (!bracket.started) {
            mMatchTimeResult.setText(bracket.startTime.toString(Constants.hh_mm_a));
        } else {
            //  check if the game is completed
            if (bracket.match_status != null) {
                // A status equal to "completed" in any case shows the finished label; any other
                // status shows the thru-hole label with bracket.holes. A null status keeps the
                // match-number label.
                if (bracket.match_status.equalsIgnoreCase("completed")) {
                    mMatchName.setText(mContext.getString(R.string.label_match_play_finished));
                } else {
                    mMatchName.setText(String.format("%s %s", mContext.getString(R.string.label_thru_hole), String.valueOf(bracket.holes)));
                }
            }

            mMatchTimeResult.setText(bracket.score);

            // for the left/right arrow
            if (isHomeWinner && !isAwayWinner) {
                mLeftArrow.setVisibility(View.VISIBLE);
                mRightArrow.setVisibility(View.INVISIBLE);
                mHomeTeamIndicator.setVisibility(View.VISIBLE);
                mAwayTeamIndicator.setVisibility(View.INVISIBLE);
            } else if (!isHomeWinner && isAwayWinner) {
                mLeftArrow.setVisibility(View.INVISIBLE);
                mRightArrow.setVisibility(View.VISIBLE);
                mHomeTeamIndicator.setVisibility(View.INVISIBLE);
                mAwayTeamIndicator.setVisibility(View.VISIBLE);
            }


            // Indicators follow the same one-winner rule, so they end up matching the arrow branch
            // above.
            mHomeTeamIndicator.setVisibility((isHomeWinner && !isAwayWinner) ? View.VISIBLE : View.INVISIBLE);
            mAwayTeamIndicator.setVisibility((!isHomeWinner && isAwayWinner) ? View.VISIBLE : View.INVISIBLE);
        }

        // The away name is written after the match fields; its text was built earlier.
        mAwayTeam.setText(awayPlayer);
    }

}
