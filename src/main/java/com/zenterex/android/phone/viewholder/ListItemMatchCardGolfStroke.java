/*
 * Fills the view of a golf stroke-play card: the event name, a footer with the date range, and up
 * to three leader rows that each show a score followed by a name. One setLeaderBoard overload
 * takes a single leader and shows only the first row. The other takes a list and shows one row per
 * entry. List sizes outside one to three hide every row through hideLeaderBoard.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPerson;

import java.util.List;

import org.joda.time.DateTime;

public class ListItemMatchCardGolfStroke extends ListItemMatchCard {

    @BindView(R.id.inc_matchcard_footer_text)
    TextView mFooter;

    @BindView(R.id.list_item_matchcard_golf_stroke_name)
    TextView mName;

    @BindView(R.id.list_item_matchcard_golf_stroke_leader_1_name)
    TextView mLeader1Name;

    @BindView(R.id.list_item_matchcard_golf_stroke_leader_2_name)
    TextView mLeader2Name;

    @BindView(R.id.list_item_matchcard_golf_stroke_leader_3_name)
    TextView mLeader3Name;

    public ListItemMatchCardGolfStroke(View itemView) {
        super(itemView);
    }

    /**
     * Makes the name visible as well as setting its text.
     */
    public void setName(String name) {
        if (mName != null) {
            mName.setVisibility(View.VISIBLE);
            mName.setText(name);
        }
    }

    /**
     * If either date is null, the footer keeps its earlier text. When both are present, they fill
     * the two-date match_card_date_time_format.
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
     * A null leader returns at once and changes no rows. This overload puts one space between
     * score and name, where the list overload puts two.
     */
    public void setLeaderBoard(GolfPerson leader1) {
        if (leader1 == null) {
            return;
        }
        mLeader1Name.setVisibility(View.VISIBLE);
        mLeader2Name.setVisibility(View.GONE);
        mLeader3Name.setVisibility(View.GONE);
        mLeader1Name.setText(String.format("%s %s", leader1.score, leader1.name));
    }

    public void setLeaderBoard(List<GolfPerson> leaderBoard) {
        if (leaderBoard == null) {
            return;
        }
        // The visible rows follow the list size: a list of two shows rows one and two and hides
        // row three. A size of zero, or more than three, falls to default and hides every row, so
        // a list of four shows nothing rather than the top three.
        switch (leaderBoard.size()) {
            case 3:
                mLeader1Name.setVisibility(View.VISIBLE);
                mLeader2Name.setVisibility(View.VISIBLE);
                mLeader3Name.setVisibility(View.VISIBLE);
                mLeader1Name.setText(String.format("%s  %s", leaderBoard.get(0).score, leaderBoard.get(0).name));
                mLeader2Name.setText(String.format("%s  %s", leaderBoard.get(1).score, leaderBoard.get(1).name));
                mLeader3Name.setText(String.format("%s  %s", leaderBoard.get(2).score, leaderBoard.get(2).name));
                break;
            case 2:
                mLeader1Name.setVisibility(View.VISIBLE);
                mLeader2Name.setVisibility(View.VISIBLE);
                mLeader3Name.setVisibility(View.GONE);
                mLeader1Name.setText(String.format("%s  %s", leaderBoard.get(0).score, leaderBoard.get(0).name));
                mLeader2Name.setText(String.format("%s  %s", leaderBoard.get(1).score, leaderBoard.get(1).name));
                break;
            case 1:
                mLeader1Name.setVisibility(View.VISIBLE);
                mLeader2Name.setVisibility(View.GONE);
                mLeader3Name.setVisibility(View.GONE);
                mLeader1Name.setText(String.format("%s  %s", leaderBoard.get(0).score, leaderBoard.get(0).name));
                break;
            default:
                hideLeaderBoard();
                break;
        }
    }

    public void hideLeaderBoard() {
        mLeader1Name.setVisibility(View.GONE);
        mLeader2Name.setVisibility(View.GONE);
        mLeader3Name.setVisibility(View.GONE);
    }
}
