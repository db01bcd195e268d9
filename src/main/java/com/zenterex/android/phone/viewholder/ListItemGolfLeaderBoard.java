/*
 * Fills one leaderboard row from a GolfPerson: position, name, score, holes played, flag and
 * scorecard marker, plus either per-round cells or a single today cell depending on allRounds.
 * Views are injected by the matching binding class. Several cells are optional, so one holder can
 * serve layouts with fewer columns, and each optional view is null-checked before it is written. A
 * null golfer leaves the row as it was.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPerson;

public class ListItemGolfLeaderBoard extends BaseViewHolder {

    @BindView(R.id.list_item_golf_leadboard_position)
    TextView mPosition;
    @BindView(R.id.list_item_golf_leaderboard_name)
    TextView mPlayer;
    @BindView(R.id.list_item_golf_leaderboard_score)
    TextView mScore;
    @BindView(R.id.list_item_golf_leaderboard_thru)
    TextView mThru;
    /**
     * Optional binding: null when the inflated layout has no today column, so it is checked before
     * being written.
     */
    @Nullable
    @BindView(R.id.list_item_golf_leaderboard_today)
    TextView mToday;
    @BindView(R.id.list_item_golf_leaderboard_round1)
    TextView mRound1;

    // this can be null
    @Nullable
    @BindView(R.id.list_item_golf_leaderboard_round2)
    TextView mRound2;

    // this can be null
    @Nullable
    @BindView(R.id.list_item_golf_leaderboard_round3)
    TextView mRound3;

    // this can be null
    @Nullable
    @BindView(R.id.list_item_golf_leaderboard_round4)
    TextView mRound4;

    // this can be null
    @Nullable
    @BindView(R.id.list_item_golf_leaderboard_total)
    TextView mTotal;

    @BindView(R.id.list_item_golf_leaderboard_flag)
    ImageView mFlag;

    @BindView(R.id.score_card_indicator)
    ImageView mScoreCardIndicator;

    public ListItemGolfLeaderBoard(View itemView) {
        super(itemView);
    }

    /**
     * With allRounds true, today, rounds one to four and total each go to their own cell; with it
     * false, mRound1 shows today's value instead of round one.
     */
    public void setGolfer(GolfPerson golfPerson, boolean allRounds) {
        if (golfPerson != null) {
            // Positions 0 and 1000 are shown as blank; any other number is printed, e.g. 7 becomes
            // "7".
            if (golfPerson.position != 0 && golfPerson.position != 1000) {
                mPosition.setText(String.valueOf(golfPerson.position));
            } else {
                mPosition.setText("");
            }

            mPlayer.setText(golfPerson.name);

            mScore.setText(golfPerson.score);

            // A hole count of 18 shows "F"; any other count is printed as a number, e.g. 12
            // becomes "12".
            mThru.setText(golfPerson.hole == 18 ? "F" : String.valueOf(golfPerson.hole));

            // INVISIBLE rather than GONE keeps the flag's space, so names stay aligned whether or
            // not a flag shows.
            mFlag.setVisibility(golfPerson.isSouthAfrican() ? View.VISIBLE : View.INVISIBLE);

            if (allRounds) {
                if (mToday != null)
                    mToday.setText(golfPerson.today == null ? "" : String.valueOf(golfPerson.today));

                // Each round cell needs a non-null list, long enough, with a non-null entry at
                // that index; otherwise the cell is blanked. For example, a list of two rounds
                // fills round1 and round2 and clears round3 and round4.
                if (golfPerson.rounds != null && golfPerson.rounds.size() > 0 && golfPerson.rounds.get(0) != null) {
                    mRound1.setText(String.valueOf(golfPerson.rounds.get(0)));
                } else {
                    mRound1.setText("");
                }

                if (golfPerson.rounds != null && golfPerson.rounds.size() >= 2 && golfPerson.rounds.get(1) != null) {
                    if (mRound2 != null)
                        mRound2.setText(String.valueOf(golfPerson.rounds.get(1)));
                } else {
                    if (mRound2 != null)
                        mRound2.setText("");
                }

                if (golfPerson.rounds != null && golfPerson.rounds.size() >= 3 && golfPerson.rounds.get(2) != null) {
                    if (mRound3 != null)
                        mRound3.setText(String.valueOf(golfPerson.rounds.get(2)));
                } else {
                    if (mRound3 != null)
                        mRound3.setText("");
                }

                if (golfPerson.rounds != null && golfPerson.rounds.size() >= 4 && golfPerson.rounds.get(3) != null) {
                    if (mRound4 != null)
                        mRound4.setText(String.valueOf(golfPerson.rounds.get(3)));
                } else {
                    if (mRound4 != null)
                        mRound4.setText("");
                }

                // The total cell shows the same score value as mScore.
                if (mTotal != null)
                    mTotal.setText(String.valueOf(golfPerson.score));

            } else {
                // Single-column layout: today's value goes in the round1 cell, and the cell is
                // blank when today is null.
                if (golfPerson.today == null) {
                    mRound1.setText("");
                } else {
                    mRound1.setText(String.valueOf(golfPerson.today));
                }
            }

            // if valid scorecard id
            if (golfPerson.scorecard_id != null && !golfPerson.scorecard_id.isEmpty()) {
                mScoreCardIndicator.setVisibility(View.VISIBLE);
            } else {
                mScoreCardIndicator.setVisibility(View.INVISIBLE);
            }

        }
    }

}
