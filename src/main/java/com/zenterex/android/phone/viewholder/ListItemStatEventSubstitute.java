/*
 * Renders a substitution in a two-sided timeline row. One half shows the player going off and the
 * player coming on, and the other half is hidden. A central column shows the minute and any
 * extended minute. setHomeSubstitute and setAwaySubstitute mirror each other and share
 * setDividerVisibility, the time views and the dividers.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyPerson;

import java.util.ArrayList;

public class ListItemStatEventSubstitute extends BaseViewHolder {

    @BindView(R.id.list_item_stat_event_substitute_holder_home)
    View homeHolder;

    @BindView(R.id.list_item_stat_event_substitute_on_text_home)
    TextView homeSubOnText;

    @BindView(R.id.list_item_stat_event_substitute_off_text_home)
    TextView homeSubOffText;

    @BindView(R.id.list_item_stat_event_substitute_holder_away)
    View awayHolder;

    @BindView(R.id.list_item_stat_event_substitute_on_text_away)
    TextView awaySubOnText;

    @BindView(R.id.list_item_stat_event_substitute_off_text_away)
    TextView awaySubOffText;

    @BindView(R.id.list_item_stat_event_substitute_holder_extended_time)
    View eventExtendedTimeHolder;

    @BindView(R.id.list_item_stat_event_substitute_text_extended_time)
    TextView eventExtendedTimeText;

    @BindView(R.id.list_item_stat_event_substitute_text_time)
    TextView eventTimeText;

    @BindView(R.id.list_item_stat_event_substitute_divider_top)
    View dividerTop;

    @BindView(R.id.list_item_stat_event_substitute_divider_bottom)
    View dividerBottom;

    public ListItemStatEventSubstitute(View itemView) {
        super(itemView);
    }

    /**
     * Same rule as the normal event row: FIRST hides the top line, LAST hides the bottom line, and
     * MIDDLE shows both. Any other value leaves the dividers unchanged.
     */
    private void setDividerVisibility(Constants.STATS_EVENT_POSITION statsEventPosition) {
        switch (statsEventPosition) {
            case FIRST:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;

            case MIDDLE:
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;

            case LAST:
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * There is no Context parameter and no null guard, so the bound views must be present whenever
     * this is called.
     */
    public void setHomeSubstitute(ArrayList<FootballRugbyPerson> players, int minutes, int extendedMinutes, Constants.STATS_EVENT_POSITION statsEventPosition) {
        setDividerVisibility(statsEventPosition);

        awayHolder.setVisibility(View.INVISIBLE);
        homeHolder.setVisibility(View.VISIBLE);
        // String.format without a Locale argument uses the default locale, so 67 minutes is shown
        // as 67'.
        eventTimeText.setText(String.format("%d\'", minutes));

        if (extendedMinutes > 0) {
            eventExtendedTimeHolder.setVisibility(View.VISIBLE);
            eventExtendedTimeText.setText(String.format("%d\'", extendedMinutes));
        } else {
            eventExtendedTimeHolder.setVisibility(View.INVISIBLE);
        }

        // The list is read by position: index 0 is the player going off and index 1 is the player
        // coming on, and later entries are ignored. With a single entry, for example, only the off
        // text gets a name. The on text is then set to null, which clears it.
        if (players != null && players.size() > 0) {
            String on = null;
            String off = null;

            for (int i = 0; i < players.size(); i++) {
                if (i == 0) {
                    // A null name leaves the local value null, so that text is cleared too.
                    if (players.get(i).name != null) {
                        off = players.get(i).name;
                    }
                } else if (i == 1) {
                    if (players.get(i).name != null) {
                        on = players.get(i).name;
                    }
                }
            }

            // A null or empty list skips this block, so a reused row keeps its previous names.
            homeSubOnText.setText(on);
            homeSubOffText.setText(off);
        }
    }

    /**
     * Mirror of setHomeSubstitute that fills the away on and off texts and hides the home half.
     */
    public void setAwaySubstitute(ArrayList<FootballRugbyPerson> players, int minutes, int extendedMinutes, Constants.STATS_EVENT_POSITION statsEventPosition) {
        setDividerVisibility(statsEventPosition);

        homeHolder.setVisibility(View.INVISIBLE);
        awayHolder.setVisibility(View.VISIBLE);
        eventTimeText.setText(String.format("%d\'", minutes));

        if (extendedMinutes > 0) {
            eventExtendedTimeHolder.setVisibility(View.VISIBLE);
            eventExtendedTimeText.setText(String.format("%d\'", extendedMinutes));
        } else {
            eventExtendedTimeHolder.setVisibility(View.INVISIBLE);
        }

        if (players != null && players.size() > 0) {
            String on = null;
            String off = null;

            for (int i = 0; i < players.size(); i++) {
                if (i == 0) {
                    if (players.get(i).name != null) {
                        off = players.get(i).name;
                    }
                } else if (i == 1) {
                    if (players.get(i).name != null) {
                        on = players.get(i).name;
                    }
                }
            }

            awaySubOnText.setText(on);
            awaySubOffText.setText(off);
        }
    }
}
