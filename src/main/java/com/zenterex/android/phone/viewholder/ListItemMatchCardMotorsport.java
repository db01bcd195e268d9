/*
 * Fills the view of a motorsport card: the event name, location and status, a footer, and one
 * leader row with a name and a time, plus a grid label. setPositions and hideResultView switch
 * between the location and the leader row. Showing a result hides the location, and hiding the
 * result shows it again. The footer has two forms: a date range put into a string resource, or a
 * single date-time formatted with dd__MMM_HH_mm.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportPerson;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class ListItemMatchCardMotorsport extends ListItemMatchCard {

    @BindView(R.id.inc_matchcard_footer_text)
    TextView mFooter;

    @BindView(R.id.list_item_matchcard_motorsport_name)
    TextView mName;

    @BindView(R.id.list_item_matchcard_motorsport_location)
    TextView mLocation;

    @BindView(R.id.list_item_match_card_status)
    TextView mStatus;

    @BindView(R.id.list_item_matchcard_motorsport_leader_1_container)
    View mLeader1Container;

    @BindView(R.id.list_item_matchcard_motorsport_leader_1_name)
    TextView mLeader1Name;

    @BindView(R.id.list_item_matchcard_motorsport_leader_1_time)
    TextView mLeader1Time;

    @BindView(R.id.list_item_matchcard_motorsport_grid)
    TextView mLabelGrid;

    public ListItemMatchCardMotorsport(View itemView) {
        super(itemView);
    }

    public void setName(String name) {
        if (mName != null) {
            mName.setVisibility(View.VISIBLE);
            mName.setText(name);
        }
    }

    /**
     * Unlike the single-date overload, this one does not skip null dates, so both must be
     * non-null.
     */
    public void setFooter(DateTime startDatetime, DateTime endDatetime) {
        if (mFooter != null) {
            mFooter.setText(mContext.getString(R.string.match_card_date_time_format, startDatetime.toString(Constants.dd_MMM_yyyy),
                    endDatetime.toString(Constants.dd_MMM_yyyy)));
        }
    }

    /**
     * A null start date leaves the earlier footer text in place.
     */
    public void setFooter(@Nullable DateTime startDatetime) {
        if (mFooter != null && startDatetime != null) {
            mFooter.setText(startDatetime.toString(Constants.dd__MMM_HH_mm));
        }
    }

    public void setLocation(String location) {
        if (mLocation != null) {
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText(location);
        }
    }

    /**
     * Only the first leaderboard entry is read, so a non-null list needs at least one element.
     * isRace shows the grid label, and any other value hides it.
     */
    public void setPositions(ArrayList<MotorsportPerson> leaderboard, boolean isRace) {
        if (leaderboard == null) {
            return;
        }
        if (mLocation != null) {
            mLocation.setVisibility(View.GONE);
        }
        if (isRace) {
            mLabelGrid.setVisibility(View.VISIBLE);
        } else {
            mLabelGrid.setVisibility(View.GONE);
        }
        mLeader1Container.setVisibility(View.VISIBLE);
        mLeader1Name.setText(leaderboard.get(0).name);
        mLeader1Time.setText(leaderboard.get(0).time);
    }

    /**
     * Reverses setPositions: the location is shown and the leader row is hidden.
     */
    public void hideResultView() {
        if (mLocation != null) {
            mLocation.setVisibility(View.VISIBLE);
        }
        mLeader1Container.setVisibility(View.GONE);
    }

    /**
     * Only makes the status visible. Its text is never set in this holder.
     */
    public void showStatus() {
        if (mStatus != null) {
            mStatus.setVisibility(View.VISIBLE);
        }
    }

    public void hideStatus() {
        if (mStatus != null) {
            mStatus.setVisibility(View.GONE);
        }
    }
}
