/*
 * Fills one tennis match row of an expandable list from a TennisMatch. The header shows a coloured
 * status label, each player's name is bold for the winner once the match has a result, each player
 * gets a set total, and up to five per-set scores appear under numbered column headers. Everything
 * goes through bind. It first resets typefaces, visibility and set texts, and only then writes the
 * new values, because a recycled holder still shows whatever an earlier match put in its views.
 * The single views are null-checked before use, but the three five-element arrays are used without
 * checks.
 */
package com.zenterex.android.phone.viewholder;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisMatch;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisTeam;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class TennisMatchViewHolder extends ChildViewHolder {

    /**
     * Both typefaces are set again on every bind, so a bold name from an earlier match does not
     * carry over to a later row.
     */
    private final Typeface mNormalTypeface = Typeface.DEFAULT;
    private final Typeface mBoldTypeface = Typeface.DEFAULT_BOLD;

    @BindView(R.id.list_item_tennis_rounds_header_status)
    TextView mHeaderStatus;
    @BindView(R.id.list_item_tennis_rounds_header_line)
    View mHeaderLine;

    @BindView(R.id.tennis_match_detail_round_header_sets)
    TextView mSetsHeader;
    @BindView(R.id.list_item_tennis_round_separator)
    View mSeparator;

    @BindView(R.id.list_item_tennis_round_player1_name)
    TextView mPlayer1Name;
    @BindView(R.id.list_item_tennis_round_player1_set_total)
    TextView mPlayer1TotalSets;

    @BindView(R.id.list_item_tennis_round_player2_name)
    TextView mPlayer2Name;
    @BindView(R.id.list_item_tennis_round_player2_set_total)
    TextView mPlayer2TotalSets;

    @BindView(R.id.list_item_tennis_round_footer)
    TextView mFooter;

    /**
     * The three arrays share an index: element i of each is the header and the two player scores
     * for set i+1. Their length of five caps how many sets can be shown.
     */
    @BindViews({
            R.id.tennis_match_detail_round_header_1,
            R.id.tennis_match_detail_round_header_2,
            R.id.tennis_match_detail_round_header_3,
            R.id.tennis_match_detail_round_header_4,
            R.id.tennis_match_detail_round_header_5
    })
    TextView[] mRoundHeaders;

    @BindViews({
            R.id.list_item_tennis_round_player1_set_1,
            R.id.list_item_tennis_round_player1_set_2,
            R.id.list_item_tennis_round_player1_set_3,
            R.id.list_item_tennis_round_player1_set_4,
            R.id.list_item_tennis_round_player1_set_5
    })
    TextView[] mPlayer1SetsViews;

    @BindViews({
            R.id.list_item_tennis_round_player2_set_1,
            R.id.list_item_tennis_round_player2_set_2,
            R.id.list_item_tennis_round_player2_set_3,
            R.id.list_item_tennis_round_player2_set_4,
            R.id.list_item_tennis_round_player2_set_5
    })
    TextView[] mPlayer2SetsViews;

    public TennisMatchViewHolder(View itemView) {
        super(itemView);
        // Fills every annotated field through the generated binding class. It must run before
        // bind, which reads those fields.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both teams and the match date are dereferenced without checks, so they must be non-null.
     */
    public void bind(TennisMatch tennisMatch) {

        TennisTeam team1 = tennisMatch.getTeam1();
        TennisTeam team2 = tennisMatch.getTeam2();

        String player1Name = team1.getPlayerName();
        String player2Name = team2.getPlayerName();

        ArrayList<Integer> player1Sets = team1.getRounds();
        ArrayList<Integer> player2Sets = team2.getRounds();

        setCardStatus(tennisMatch.getStatusCode());

        // Becomes true if either team has a non-null set total. It then decides whether the sets
        // header and separator are shown.
        boolean hasSets = false;

        if (mPlayer1Name != null) {
            mPlayer1Name.setTypeface(mNormalTypeface);
            mPlayer1Name.setText(player1Name);
            // The name turns bold only when the status is RESULT and the team is flagged as
            // winner. Otherwise it stays at the normal typeface set just above.
            if (tennisMatch.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT && team1.getWinner()) {
                mPlayer1Name.setTypeface(mBoldTypeface);
            }
        }

        if (mPlayer2Name != null) {
            mPlayer2Name.setTypeface(mNormalTypeface);
            mPlayer2Name.setText(player2Name);
            if (tennisMatch.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT && team2.getWinner()) {
                mPlayer2Name.setTypeface(mBoldTypeface);
            }
        }

        if (mPlayer1TotalSets != null) {
            // INVISIBLE, not GONE, keeps the view's layout space, so the row stays aligned when no
            // total is shown.
            mPlayer1TotalSets.setVisibility(View.INVISIBLE);
            if (team1.getSets() != null) {
                mPlayer1TotalSets.setText(String.valueOf(team1.getSets()));
                mPlayer1TotalSets.setVisibility(View.VISIBLE);
                hasSets = true;
            }
        }

        if (mPlayer2TotalSets != null) {
            mPlayer2TotalSets.setVisibility(View.INVISIBLE);
            if (team2.getSets() != null) {
                mPlayer2TotalSets.setText(String.valueOf(team2.getSets()));
                mPlayer2TotalSets.setVisibility(View.VISIBLE);
                hasSets = true;
            }
        }

        // For example, if team1 has a total of 2 and team2 has null, hasSets is true: the header
        // and separator show, and only player 2's total stays invisible.
        if (mSetsHeader != null) {
            mSetsHeader.setVisibility(View.INVISIBLE);
            if (hasSets) {
                mSetsHeader.setVisibility(View.VISIBLE);
            }
        }

        if (mSeparator != null) {
            mSeparator.setVisibility(View.INVISIBLE);
            if (hasSets) {
                mSeparator.setVisibility(View.VISIBLE);
            }
        }

        // Must run before showPlayerSets. It hides every header and blanks every score, so values
        // from a longer earlier match do not linger. If the last match had five sets and this one
        // has three, headers 4 and 5 stay gone.
        clearSetViewData();

        // Each call shows the headers for the indices its list covers, so the number of visible
        // headers follows the longer list. With 3 sets against 2, headers 1 to 3 show, and player
        // 2's third score stays blank.
        showPlayerSets(player1Sets, mPlayer1SetsViews);
        showPlayerSets(player2Sets, mPlayer2SetsViews);

        setFooter(tennisMatch.getDate(), tennisMatch.getCourt());

    }

    /**
     * A null or empty list changes nothing. Entries past the fifth are ignored, because the loop
     * runs over the five headers. Only the text of the score views is written; their visibility is
     * never changed.
     */
    private void showPlayerSets(ArrayList<Integer> sets, TextView[] textViews) {
        if (sets != null && sets.size() > 0) {
            for (int i = 0; i < mRoundHeaders.length; i++) {
                if (i < sets.size()) {
                    mRoundHeaders[i].setVisibility(View.VISIBLE);
                    textViews[i].setText(String.valueOf(sets.get(i)));
                }
            }
        }
    }

    private void clearSetViewData() {
        for (TextView textView : mRoundHeaders) {
            textView.setVisibility(View.GONE);
        }

        for (TextView textView : mPlayer1SetsViews) {
            textView.setText("");
        }

        for (TextView textView : mPlayer2SetsViews) {
            textView.setText("");
        }
    }

    /**
     * Returns early without a status view. LIVE is shown in red, RESULT in the lighter blue and
     * each other listed status in dark blue. A null status code makes the enum switch throw a
     * NullPointerException.
     */
    private void setCardStatus(Constants.STATUS_CODE_FIXTURE statusCode) {

        if (mHeaderStatus == null) {
            return;
        }

        switch (statusCode) {
            case FIXTURE: {
                mHeaderStatus.setText(R.string.label_fixture_schedule);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue_dark));
                break;
            }

            case DELAYED: {
                mHeaderStatus.setText(R.string.label_delayed);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue_dark));
                break;
            }
            case RESULT: {
                mHeaderStatus.setText(R.string.label_result);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue));
                break;
            }
            case ABANDONED: {
                mHeaderStatus.setText(R.string.label_abandoned);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue_dark));
                break;
            }
            case SUSPENDED: {
                mHeaderStatus.setText(R.string.label_suspended);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue_dark));
                break;
            }
            case CANCELLED: {
                mHeaderStatus.setText(R.string.label_cancelled);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue_dark));
                break;
            }
            case FORFEITED: {
                mHeaderStatus.setText(R.string.label_forfeited);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue_dark));
                break;
            }
            case LIVE: {
                mHeaderStatus.setText(R.string.label_in_progress);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_red));
                break;
            }
            case POSTPONED: {
                mHeaderStatus.setText(R.string.label_postponed);
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue_dark));
                break;
            }

            // Any status constant not listed above gets empty text in black.
            default: {
                mHeaderStatus.setText("");
                mHeaderStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
                break;
            }
        }
    }

    /**
     * Writes the date in the Constants.dd_MMM_yyyy pattern, then " | " and the court, such as
     * "<date> | Court 2". A null court is printed as "null" by String.format.
     */
    private void setFooter(DateTime footer, String court) {
        if (mFooter != null) {
            mFooter.setText(String.format("%s | %s", footer.toString(Constants.dd_MMM_yyyy), court));
        }
    }
}
