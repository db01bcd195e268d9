/*
 * Feeds one RecyclerView a flat list built from four sections in a fixed order: penalty shootout
 * panels, the per-kick shootout rows (present only while the dropdown on the last panel is open),
 * match timeline events with the newest first, and home-versus-away stat comparisons. The
 * constructor splits shootout kicks out of the incoming events into home and away lists by team
 * name, and the other events become timeline rows. getItemViewType, onBindViewHolder and
 * getItemCount each map a position to a section by subtracting the sizes of the sections before
 * it, so all three must use the same order and the same mDropdownActive check. Tapping the arrow
 * on the last panel toggles the kick rows in and out through addShootoutPenaltyPlayerItems, which
 * tells the RecyclerView which range was inserted or removed.
 */
package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.football.PenaltyShootoutPanel;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyEvent;
import com.zenterex.android.phone.pojo.ss4.footballrugby.StatComparison;
import com.zenterex.android.phone.viewholder.BaseViewHolder;
import com.zenterex.android.phone.viewholder.ListItemStatComparison;
import com.zenterex.android.phone.viewholder.ListItemStatEventNormal;
import com.zenterex.android.phone.viewholder.ListItemStatEventSubstitute;
import com.zenterex.android.phone.viewholder.ListItemStatPenaltyShootout;
import com.zenterex.android.phone.viewholder.ListItemStatPenaltyShootoutPlayer;
import com.zenterex.android.phone.widgets.StatsRecyclerViewAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StatsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final int ANIMATION_DURATION = 300;

    /**
     * Set when the dropdown is toggled and cleared once the last panel's arrow has played its
     * rotation, so later rebinds of that panel do not animate again.
     */
    private boolean mDropdownAnimationIndicator = false;
    /**
     * True while the kick rows are shown; every position calculation adds mShootoutPenaltyTotal
     * rows only when this is set.
     */
    private boolean mDropdownActive = false;
    private int mLastPosition = -1;

    private String mHomeTeamName;
    private String mAwayTeamName;
    private String mSport;

    /**
     * Item animator whose change duration is set to 0 in the constructor, so rebinds such as the
     * last panel's arrow refresh run without a change animation; it is public and is not attached
     * to a RecyclerView here.
     */
    public StatsRecyclerViewAnimator mStatsRecyclerViewAnimator;

    private ArrayList<PenaltyShootoutPanel> mPenaltyShootoutPanels;
    /**
     * Shootout kicks of each side in ascending time; kick row n pairs the nth home kick with the
     * nth away kick.
     */
    private ArrayList<FootballRugbyEvent> mShootoutPenaltyEventsHome;
    private ArrayList<FootballRugbyEvent> mShootoutPenaltyEventsAway;
    /**
     * Number of kick rows, the larger of the two kick list sizes; e.g. 5 home and 4 away kicks
     * give 5 rows, the last of them with no away kick.
     */
    private int mShootoutPenaltyTotal;
    /**
     * Non-shootout events, kept sorted newest first by sortTimelineEvents.
     */
    private ArrayList<FootballRugbyEvent> mTimelineEvents;
    private ArrayList<StatComparison> mStatsComparison;

    /**
     * Only the ordinals reach the RecyclerView; NONE covers events with no row type of their own
     * and positions past the last section.
     */
    private enum ViewType {
        ITEM_PENALTY_SHOOTOUT_PANEL,
        ITEM_PENALTY_SHOOTOUT_PLAYER_PANEL,
        ITEM_TIMELINE_EVENT_NORMAL,
        ITEM_TIMELINE_EVENT_SUBSTITUTE,
        ITEM_STATS_COMPARISON,
        NONE
    }

    /**
     * Builds the adapter's own lists from the inputs, any of which may be null.
     */
    public StatsAdapter(String homeTeamName,
                        String awayTeamName,
                        ArrayList<PenaltyShootoutPanel> penaltyShootoutPanels,
                        ArrayList<FootballRugbyEvent> timeLineEvent,
                        ArrayList<StatComparison> statsComparison,
                        String sport) {

        mHomeTeamName = homeTeamName;
        mAwayTeamName = awayTeamName;
        mSport = sport;

        mPenaltyShootoutPanels = new ArrayList<>();
        mTimelineEvents = new ArrayList<>();
        mShootoutPenaltyEventsHome = new ArrayList<>();
        mShootoutPenaltyEventsAway = new ArrayList<>();

        mStatsComparison = new ArrayList<>();

        this.mStatsRecyclerViewAnimator = new StatsRecyclerViewAnimator();
        // With a zero change duration, the notifyItemChanged on the last panel after a toggle
        // redraws it at once.
        this.mStatsRecyclerViewAnimator.setChangeDuration(0);

        if(penaltyShootoutPanels != null) {
            mPenaltyShootoutPanels.addAll(penaltyShootoutPanels);
        }

        if(timeLineEvent != null) {
            for (FootballRugbyEvent event : timeLineEvent) {
                // Events without a team are dropped entirely.
                if (event.team != null) {
                    // Only the three shootout kick types are split off; a shootout kick with no
                    // people is dropped rather than becoming a timeline row.
                    switch (event.getEventType()) {
                        case SHOOTOUT_PENALTY:
                        case SHOOTOUT_PENALTY_MISSED:
                        case SHOOTOUT_PENALTY_SAVED:
                            if (event.people != null) {
                                // A team name equal to the home name, ignoring case, goes to the
                                // home list; any other name goes to the away list.
                                if (event.team.name.equalsIgnoreCase(mHomeTeamName)) {
                                    // Inserting at the front reverses the input order; the sorts
                                    // below set the final order anyway.
                                    mShootoutPenaltyEventsHome.add(0, event);
                                } else {
                                    mShootoutPenaltyEventsAway.add(0, event);
                                }
                            }
                            break;
                        default:
                            mTimelineEvents.add(0, event);
                            break;
                    }
                }
            }
        }

        // Kicks are sorted ascending by time, so the first kick row shows the first kicks taken.
        Collections.sort(mShootoutPenaltyEventsHome, new PenaltyTimeComparator());
        Collections.sort(mShootoutPenaltyEventsAway, new PenaltyTimeComparator());

        if (mShootoutPenaltyEventsHome.size() > mShootoutPenaltyEventsAway.size()) {
            mShootoutPenaltyTotal = mShootoutPenaltyEventsHome.size();
        } else {
            mShootoutPenaltyTotal = mShootoutPenaltyEventsAway.size();
        }

        if(statsComparison != null && !statsComparison.isEmpty()) {
            mStatsComparison.addAll(statsComparison);
        }
        // Timeline rows are shown newest first.
        sortTimelineEvents();
    }

    /**
     * Appends to the existing data rather than replacing it. Timeline events are added as given,
     * with no shootout split and no team filter, and the kick lists and mShootoutPenaltyTotal are
     * left unchanged; the timeline is re-sorted before the full refresh.
     */
    public void addStats(ArrayList<PenaltyShootoutPanel> penaltyShootoutPanels,
                         ArrayList<FootballRugbyEvent> timelineEvent,
                         ArrayList<StatComparison> statsComparison) {

        if (mStatsComparison == null) {
            mStatsComparison = new ArrayList<>();
        }

        if (mPenaltyShootoutPanels == null) {
            mPenaltyShootoutPanels = new ArrayList<>();
        }

        if (mTimelineEvents == null) {
            mTimelineEvents = new ArrayList<>();
        }

        if (penaltyShootoutPanels != null) {
            mPenaltyShootoutPanels.addAll(penaltyShootoutPanels);
        }

        if (timelineEvent != null) {
            mTimelineEvents.addAll(timelineEvent);
        }

        if (statsComparison != null) {
            mStatsComparison.addAll(statsComparison);
        }

        sortTimelineEvents();
        notifyDataSetChanged();
    }

    /**
     * Sorts newest first: descending by time, then descending by extended_time when times are
     * equal. E.g. events with time and extended_time of 90 and 3, 90 and 1, and 45 and 0 come out
     * in that order.
     */
    private void sortTimelineEvents() {
        if (mTimelineEvents != null) {
            Collections.sort(mTimelineEvents, new Comparator<FootballRugbyEvent>() {
                @Override
                public int compare(FootballRugbyEvent event1, FootballRugbyEvent event2) {
                    if (event1.time < event2.time) {
                        return 1;
                    } else if (event1.time == event2.time) {
                        if (event1.extended_time < event2.extended_time) {
                            return 1;
                        } else if (event1.extended_time == event2.extended_time) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    /**
     * Empties every list in place but does not notify the RecyclerView, so the caller must refresh
     * it; mShootoutPenaltyTotal and mDropdownActive keep their values.
     */
    public void clearStats() {

        if (mPenaltyShootoutPanels != null) {
            mPenaltyShootoutPanels.clear();
        }

        if (mTimelineEvents != null) {
            mTimelineEvents.clear();
        }

        if (mShootoutPenaltyEventsHome != null) {
            mShootoutPenaltyEventsHome.clear();
        }

        if (mShootoutPenaltyEventsAway != null) {
            mShootoutPenaltyEventsAway.clear();
        }

        if (mStatsComparison != null) {
            mStatsComparison.clear();
        }
    }

    /**
     * Toggles the kick rows under the last shootout panel. The flag flips before the notify calls
     * because getItemCount reads it during the update. The rows start just after the panels; e.g.
     * with 2 panels and a total of 5, positions 2 to 6 are inserted or removed.
     */
    private void addShootoutPenaltyPlayerItems() {

        if(mShootoutPenaltyEventsHome != null && mShootoutPenaltyEventsAway != null) {
            mDropdownActive = !mDropdownActive;
            mDropdownAnimationIndicator = true;

            if (mDropdownActive) {
                notifyItemRangeInserted(mPenaltyShootoutPanels.size(), mShootoutPenaltyTotal);
            } else {
                notifyItemRangeRemoved(mPenaltyShootoutPanels.size(), mShootoutPenaltyTotal);
            }

            // Rebinds the last panel so its arrow swaps direction and plays the rotation flagged
            // above.
            notifyItemChanged(mPenaltyShootoutPanels.size() - 1);
        }
    }

    /**
     * Inflates the row layout that matches the type chosen by getItemViewType.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        if (viewType == ViewType.ITEM_PENALTY_SHOOTOUT_PANEL.ordinal()) {
            viewHolder = new ListItemStatPenaltyShootout(inflater.inflate(R.layout.list_item_stat_penalty_shootout, viewGroup, false));
        } else if (viewType == ViewType.ITEM_PENALTY_SHOOTOUT_PLAYER_PANEL.ordinal()) {
            viewHolder = new ListItemStatPenaltyShootoutPlayer(inflater.inflate(R.layout.list_item_stat_penalty_shootout_player, viewGroup, false));
        } else if (viewType == ViewType.ITEM_TIMELINE_EVENT_NORMAL.ordinal()) {
            viewHolder = new ListItemStatEventNormal(inflater.inflate(R.layout.list_item_stat_event_normal, viewGroup, false));
        } else if (viewType == ViewType.ITEM_TIMELINE_EVENT_SUBSTITUTE.ordinal()) {
            viewHolder = new ListItemStatEventSubstitute(inflater.inflate(R.layout.list_item_stat_event_substitute, viewGroup, false));
        } else if (viewType == ViewType.ITEM_STATS_COMPARISON.ordinal()) {
            viewHolder = new ListItemStatComparison(inflater.inflate(R.layout.list_item_stat_comparison, viewGroup, false));
        } else {
            // NONE (a timeline event of a type that has no row, e.g. a shootout kick appended by
            // addStats) gets an empty row.
            viewHolder = new BaseViewHolder(new View(viewGroup.getContext()));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        int viewType = getItemViewType(position);

        // Kick rows are counted only while the dropdown is open, exactly as in getItemViewType;
        // otherwise every later section would be offset.
        int shootoutPenaltyCount = 0;
        if(mDropdownActive) {
            shootoutPenaltyCount = mShootoutPenaltyTotal;
        }

        if (viewType == ViewType.ITEM_PENALTY_SHOOTOUT_PANEL.ordinal()) {
            PenaltyShootoutPanel panel = mPenaltyShootoutPanels.get(position);
            ListItemStatPenaltyShootout itemStatPenaltyShootout = (ListItemStatPenaltyShootout) baseViewHolder;

            itemStatPenaltyShootout.setPenaltyShootoutPanel(position, panel);

            // Only the first panel shows the title and the penalty totals.
            if(position > 0){
                itemStatPenaltyShootout.hideTitle();
                itemStatPenaltyShootout.hideTotalPenalties();
            } else {
                itemStatPenaltyShootout.showTitle();
                itemStatPenaltyShootout.showTotalPenalties();
            }

            // Only the last panel can show the arrow, and only when at least one side has kick
            // events.
            if(position < mPenaltyShootoutPanels.size() - 1) {
                itemStatPenaltyShootout.hideDropdownArrow();
            } else {
                if(mShootoutPenaltyEventsHome.size() > 0 || mShootoutPenaltyEventsAway.size() > 0) {
                    if(mDropdownActive) {
                        itemStatPenaltyShootout.mDropdownArrow.setImageResource(R.drawable.ic_arrow_blue_up);
                    } else {
                        itemStatPenaltyShootout.mDropdownArrow.setImageResource(R.drawable.ic_arrow_blue_down);
                    }
                    itemStatPenaltyShootout.showDropdownArrow();

                    // On the bind right after a toggle, the arrow is set back to its previous
                    // direction while rotate_animation plays, and the flag is cleared so later
                    // binds show the arrow chosen above without animating.
                    if(mDropdownAnimationIndicator){
                        if(mDropdownActive) {
                            itemStatPenaltyShootout.mDropdownArrow.setImageResource(R.drawable.ic_arrow_blue_down);
                        } else {
                            itemStatPenaltyShootout.mDropdownArrow.setImageResource(R.drawable.ic_arrow_blue_up);
                        }

                        Animation animation = AnimationUtils.loadAnimation(itemStatPenaltyShootout.mDropdownArrow.getContext(), R.anim.rotate_animation);
                        itemStatPenaltyShootout.mDropdownArrow.startAnimation(animation);

                        mDropdownAnimationIndicator = false;
                    }

                    // The listener is set again on each bind of the last panel; a click toggles
                    // the kick rows.
                    itemStatPenaltyShootout.mDropdownArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addShootoutPenaltyPlayerItems();
                        }
                    });
                }
            }

        } else if (viewType == ViewType.ITEM_PENALTY_SHOOTOUT_PLAYER_PANEL.ordinal()) {

            // Kick rows start right after the panels, and a side with fewer kicks passes null for
            // that row. localPosition + 1 is the 1-based kick number; e.g. with 2 panels, position
            // 2 is kick 1.
            int localPosition = position - mPenaltyShootoutPanels.size();

            FootballRugbyEvent penaltyEventHome = null;
            FootballRugbyEvent penaltyEventAway = null;

            if (localPosition < mShootoutPenaltyEventsHome.size()) {
                penaltyEventHome = mShootoutPenaltyEventsHome.get(localPosition);
            }

            if (localPosition < mShootoutPenaltyEventsAway.size()) {
                penaltyEventAway = mShootoutPenaltyEventsAway.get(localPosition);
            }

            ListItemStatPenaltyShootoutPlayer itemPenaltyPlayer = (ListItemStatPenaltyShootoutPlayer) baseViewHolder;
            itemPenaltyPlayer.setPenaltyShootoutPlayer(localPosition + 1, penaltyEventHome, penaltyEventAway);

        } else if (viewType == ViewType.ITEM_TIMELINE_EVENT_NORMAL.ordinal()) {
            // Timeline index after skipping the panels and any open kick rows; e.g. with 1 panel
            // and the dropdown closed, position 1 is the newest event.
            int localPosition = position - mPenaltyShootoutPanels.size() - shootoutPenaltyCount;

            Constants.STATS_EVENT_POSITION listPosition;

            // FIRST is tested before LAST, so a lone event is marked FIRST.
            if (localPosition == 0) {
                listPosition = Constants.STATS_EVENT_POSITION.FIRST;
            } else if (localPosition == mTimelineEvents.size() - 1) {
                listPosition = Constants.STATS_EVENT_POSITION.LAST;
            } else {
                listPosition = Constants.STATS_EVENT_POSITION.MIDDLE;
            }

            FootballRugbyEvent event = mTimelineEvents.get(localPosition);
            ListItemStatEventNormal itemTimeLineNormal = (ListItemStatEventNormal) baseViewHolder;
            // Rows whose team has no name, or a name matching neither team, are bound with no
            // details.
            if(event.team != null && event.team.name != null) {
                if (event.team.name.equalsIgnoreCase(mHomeTeamName)) {
                    itemTimeLineNormal.setHomeDetails(baseViewHolder.itemView.getContext(),
                            event.people != null ? event.people : null,
                            event.time,
                            event.extended_time,
                            event.getEventType(),
                            listPosition,
                            mSport,
                            event.type);
                } else if (event.team.name.equalsIgnoreCase(mAwayTeamName)) {
                    itemTimeLineNormal.setAwayDetails(baseViewHolder.itemView.getContext(),
                            event.people != null ? event.people : null,
                            event.time,
                            event.extended_time,
                            event.getEventType(),
                            listPosition,
                            mSport,
                            event.type);
                }
            }

        } else if (viewType == ViewType.ITEM_TIMELINE_EVENT_SUBSTITUTE.ordinal()) {
            int localPosition = position - mPenaltyShootoutPanels.size() - shootoutPenaltyCount;

            Constants.STATS_EVENT_POSITION listPosition;

            if (localPosition == 0) {
                listPosition = Constants.STATS_EVENT_POSITION.FIRST;
            } else if (localPosition == mTimelineEvents.size() - 1) {
                listPosition = Constants.STATS_EVENT_POSITION.LAST;
            } else {
                listPosition = Constants.STATS_EVENT_POSITION.MIDDLE;
            }

            FootballRugbyEvent event = mTimelineEvents.get(localPosition);
            ListItemStatEventSubstitute itemStatEventSubstitute = (ListItemStatEventSubstitute) baseViewHolder;
            if(event.team == null || event.team.name == null) {
                // Events without a team name get no details set.
            } else if(event.team.name.equalsIgnoreCase(mHomeTeamName)) {
                itemStatEventSubstitute.setHomeSubstitute(event.people, event.time, event.extended_time, listPosition);
            } else if(event.team.name.equalsIgnoreCase(mAwayTeamName)) {
                itemStatEventSubstitute.setAwaySubstitute(event.people, event.time, event.extended_time, listPosition);
            }

        } else if (viewType == ViewType.ITEM_STATS_COMPARISON.ordinal()) {
            // Comparison index after all earlier sections; e.g. 1 panel, a closed dropdown and 10
            // events put the first comparison at position 11.
            int localPosition = position - mPenaltyShootoutPanels.size() - shootoutPenaltyCount - mTimelineEvents.size();

            ListItemStatComparison itemComparison = (ListItemStatComparison) baseViewHolder;
            StatComparison statComparison = mStatsComparison.get(localPosition);
            itemComparison.setTitle(statComparison.getTitle());
            itemComparison.setProgress(statComparison.getHomeValue(), statComparison.getAwayValue());
        }
    }

    /**
     * Maps a position to a section in the same order that getItemCount sums them. Within the
     * timeline the row type follows the event type, and any other event type gets NONE, as do
     * positions past the comparisons.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < mPenaltyShootoutPanels.size()) {
            return ViewType.ITEM_PENALTY_SHOOTOUT_PANEL.ordinal();
        }

        int shootoutPenaltyCount = 0;
        if(mDropdownActive) {
            shootoutPenaltyCount = mShootoutPenaltyTotal;
        }

        if (position < mPenaltyShootoutPanels.size() + shootoutPenaltyCount + mTimelineEvents.size()) {
            if (position < mPenaltyShootoutPanels.size() + shootoutPenaltyCount) {
                return ViewType.ITEM_PENALTY_SHOOTOUT_PLAYER_PANEL.ordinal();
            } else {
                int localPosition = position - mPenaltyShootoutPanels.size() - shootoutPenaltyCount;
                FootballRugbyEvent event = mTimelineEvents.get(localPosition);
                switch(event.getEventType()) {
                    case GOAL:
                    case DROP_GOAL:
                    case TRY:
                    case PENALTY:
                    case PENALTY_TRY:
                    case RED_CARD:
                    case YELLOW_CARD:
                    case CONVERSION:
                        return ViewType.ITEM_TIMELINE_EVENT_NORMAL.ordinal();
                    case SUBSTITUTION:
                    case SUBSTITUTION_BLOOD_BIN:
                    case SUBSTITUTION_BLOOD_BIN_RETURNING:
                        return ViewType.ITEM_TIMELINE_EVENT_SUBSTITUTE.ordinal();
                    default:
                        return ViewType.NONE.ordinal();
                }
            }
        }

        if(position < mPenaltyShootoutPanels.size() + shootoutPenaltyCount + mTimelineEvents.size() + mStatsComparison.size()) {
            return ViewType.ITEM_STATS_COMPARISON.ordinal();
        }

        return ViewType.NONE.ordinal();
    }

    @Override
    public int getItemCount() {

        int itemCount = 0;
        itemCount = itemCount + (mPenaltyShootoutPanels != null ? mPenaltyShootoutPanels.size() : 0);
        itemCount = itemCount + (mDropdownActive ? mShootoutPenaltyTotal : 0);
        itemCount = itemCount + (mTimelineEvents != null ? mTimelineEvents.size() : 0);
        itemCount = itemCount + (mStatsComparison != null ? mStatsComparison.size() : 0);

        return itemCount;
    }

    /**
     * Ids equal positions, so an item's id changes when kick rows are inserted or removed above
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Orders kicks by ascending time; equal times compare as 1, with the left kick treated as the
     * later one.
     */
    private class PenaltyTimeComparator implements Comparator<FootballRugbyEvent> {

        @Override
        public int compare(FootballRugbyEvent eventLeft, FootballRugbyEvent eventRight) {
            if(eventLeft.time < eventRight.time) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
