/*
 * Displays a sports standings table in a RecyclerView with sticky group headers. setData picks one
 * table (a Klass) out of the response, based on the sport and log type given to the constructor.
 * It then flattens the table's groups of positions into the planks list, one row per entry. Every
 * row gets the same view type, derived only from sport and log type, and that type selects both
 * the row holder and the header holder. getHeaderId maps a flat row index back to its group, so
 * the sticky-header decoration draws one header per group, which onBindHeaderViewHolder fills with
 * the group name or a fixed label.
 */
package com.zenterex.android.phone.adapters.logs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.logs.Klass;
import com.zenterex.android.phone.pojo.ss4.logs.LogResponse;
import com.zenterex.android.phone.pojo.ss4.logs.Position;
import com.zenterex.android.phone.viewholder.BaseViewHolder;
import com.zenterex.android.phone.viewholder.HeaderCricketLog;
import com.zenterex.android.phone.viewholder.HeaderFootballRugbyLog;
import com.zenterex.android.phone.viewholder.HeaderFootballTopScorerLog;
import com.zenterex.android.phone.viewholder.HeaderGolfLog;
import com.zenterex.android.phone.viewholder.HeaderMotorsportLog;
import com.zenterex.android.phone.viewholder.HeaderTennisLog;
import com.zenterex.android.phone.viewholder.ListItemCricketLog;
import com.zenterex.android.phone.viewholder.ListItemFootballRugbyLog;
import com.zenterex.android.phone.viewholder.ListItemFootballRugbyScorers;
import com.zenterex.android.phone.viewholder.ListItemGolfLog;
import com.zenterex.android.phone.viewholder.ListItemMotorsportLog;
import com.zenterex.android.phone.viewholder.ListItemTennisLog;

import java.util.ArrayList;

/**
 * Acts both as the list adapter and, through StickyHeaderAdapter, as the header source for the
 * sticky-header decoration. Every row holder and header holder is a BaseViewHolder.
 */
public class LogsAdapter extends RecyclerView.Adapter<BaseViewHolder>
        implements StickyHeaderAdapter<BaseViewHolder> {

    /**
     * Used to resolve colours and header label strings.
     */
    private final Context mContext;
    private final Constants.SPORT mSport;
    private final Constants.LOG_TYPE mType;

    /**
     * The selected table. Its positions list holds the groups, and each group's own positions list
     * holds the rows. It stays null until setData finds a match.
     */
    private Klass mLogs;

    /**
     * Sport and type stay fixed for the adapter's lifetime. They decide both which table setData
     * picks and every view type.
     */
    public LogsAdapter(Context context, Constants.SPORT sport, Constants.LOG_TYPE type, LogResponse logs) {
        this.mContext = context;
        this.mSport = sport;
        this.mType = type;

        // With null logs the adapter starts with no rows, because planks stays null.
        if (logs != null) setData(logs);
    }

    /**
     * Can be called again to replace the data. A pass that gets past the checks below rebuilds
     * planks and notifies the list.
     */
    public void setData(LogResponse logs) {
        // Cleared first, so a response without a matching table leaves no table selected.
        mLogs = null;
        if (logs != null) {
            if (logs.logs != null && logs.logs.size() > 0) {
                // The first log must have at least one klass before any sport is examined, even
                // for sports that go on to search later logs.
                if (logs.logs.get(0) != null && logs.logs.get(0).klasses != null &&
                        logs.logs.get(0).klasses.size() > 0) {
                    switch (mSport) {
                        case FOOTBALL:
                            switch (mType) {
                                case LOGS:
                                    // Scans the logs in order and takes the first klass of the
                                    // first log whose first klass name lacks "Scorer". Matching is
                                    // a case-sensitive substring test through String.contains.
                                    for (int index = 0; index < logs.logs.size(); index++) {
                                        if (logs.logs.get(index).klasses != null && logs.logs
                                                .get(index).klasses.size() > 0 && !logs.logs.get
                                                (index).klasses.get(0).name.contains("Scorer")) {
                                            mLogs = logs.logs.get(index).klasses.get(0);
                                            // This break leaves only the for loop, so the first
                                            // match wins. The break after the loop is what ends
                                            // the switch case.
                                            break;
                                        }
                                    }

                                    break;
                                case TOP_SCORERS:
                                    // Same scan as for LOGS, except the first klass name must
                                    // contain "Scorer".
                                    for (int index = 0; index < logs.logs.size(); index++) {
                                        if (logs.logs.get(index).klasses != null && logs.logs.get
                                                (index).klasses.size() > 0 && logs.logs.get(index)
                                                .klasses.get(0).name.contains("Scorer")) {
                                            mLogs = logs.logs.get(index).klasses.get(0);
                                            break;
                                        }
                                    }

                                    break;
                            }
                            break;
                        case RUGBY:
                            // Rugby, cricket and golf look only at the first log's first klass,
                            // and keep it only when its name contains the sport word. Otherwise
                            // mLogs stays null and the rebuilt planks list is empty.
                            if (logs.logs.get(0).klasses != null && logs.logs.get(0).klasses.size() >
                                    0 && logs.logs.get(0).klasses.get(0).name.contains("Rugby")) {
                                mLogs = logs.logs.get(0).klasses.get(0);
                            }
                            break;
                        case CRICKET:
                            if (logs.logs.get(0).klasses != null && logs.logs.get(0).klasses.size() >
                                    0 && logs.logs.get(0).klasses.get(0).name.contains("Cricket")) {
                                mLogs = logs.logs.get(0).klasses.get(0);
                            }
                            break;
                        case GOLF:
                            if (logs.logs.get(0).klasses != null && logs.logs.get(0).klasses.size() >
                                    0 && logs.logs.get(0).klasses.get(0).name.contains("Golf"))
                                mLogs = logs.logs.get(0).klasses.get(0);
                            break;
                        case MOTORSPORT:
                            switch (mType) {
                                case LOGS:
                                    // Driver standings come from the first log whose first klass
                                    // name contains "Driver". TOP_SCORERS below picks the first
                                    // one containing "Team".
                                    for (int index = 0; index < logs.logs.size(); index++) {
                                        if (logs.logs.get(index) != null && !logs.logs.get(index)
                                                .klasses.isEmpty() && logs.logs.get(index).klasses
                                                .get(0).name.contains("Driver")) {
                                            mLogs = logs.logs.get(index).klasses.get(0);
                                            break;
                                        }
                                    }
                                    break;

                                case TOP_SCORERS:
                                    for (int index = 0; index < logs.logs.size(); index++) {
                                        if (logs.logs.get(index).klasses != null && logs.logs.get
                                                (index).klasses.size() > 0 && logs.logs.get(index)
                                                .klasses.get(0).name.contains("Team")) {
                                            mLogs = logs.logs.get(index).klasses.get(0);
                                            break;
                                        }
                                    }
                                    break;
                            }
                            break;
                        case TENNIS:
                            // Tennis LOGS takes the first "Race" klass and TOP_SCORERS the first
                            // "Rank" klass.
                            switch (mType) {
                                case LOGS:
                                    for (int index = 0; index < logs.logs.size(); index++) {
                                        if (logs.logs.get(index).klasses != null && logs.logs.get
                                                (index).klasses.size() > 0 && logs.logs.get(index)
                                                .klasses.get(0).name.contains("Race")) {
                                            mLogs = logs.logs.get(index).klasses.get(0);
                                            break;
                                        }
                                    }
                                    break;
                                case TOP_SCORERS:
                                    for (int index = 0; index < logs.logs.size(); index++) {
                                        if (logs.logs.get(index).klasses != null && logs.logs.get
                                                (index).klasses.size() > 0 && logs.logs.get(index)
                                                .klasses.get(0).name.contains("Rank")) {
                                            mLogs = logs.logs.get(index).klasses.get(0);
                                            break;
                                        }
                                    }
                                    break;
                            }
                            break;
                    }

                    // Rebuilt on every pass that reaches this point, by concatenating each group's
                    // rows in order. For example, groups of 3 and 2 rows give five planks: indices
                    // 0-2 from the first group and 3-4 from the second.
                    planks = new ArrayList<>();
                    if (mLogs != null && mLogs.positions != null && mLogs.positions.size() >
                            0) {
                        for (Position pos : mLogs.positions) {
                            planks.addAll(pos.positions);
                        }
                    }

                    // Signals a whole-list change, since both the row count and the content may
                    // differ.
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Flattened rows of the selected table. getHeaderId relies on this order matching
     * mLogs.positions group by group.
     */
    private ArrayList<Position> planks;

    /**
     * View type ints. Each one is paired with a row layout in onCreateViewHolder and a header
     * layout in onCreateHeaderViewHolder.
     */
    private final int VIEW_TYPE_FOOTBALL_RUGBY_LOG = 0;
    private final int VIEW_TYPE_FOOTBALL_RUGBY_SCORER = 1;
    private final int VIEW_TYPE_CRICKET_LOG = 2;
    private final int VIEW_TYPE_GOLF_LOG = 3;
    private final int VIEW_TYPE_MOTORSPORT_DRIVER_LOG = 4;
    private final int VIEW_TYPE_MOTORSPORT_TEAM_LOG = 5;
    private final int VIEW_TYPE_TENNIS_RACE_LOG = 6;
    private final int VIEW_TYPE_TENNIS_RANK_LOG = 7;

    private Position getItem(int position) {
        // Returns null only when setData never built planks. The index is not range-checked here.
        return planks == null ? null : planks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index itself serves as the item id.
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Tennis race and rank share a layout and a holder, while the two motorsport types share a
        // holder class but inflate different layouts. An unlisted type such as -1 yields null.
        switch (viewType) {
            case VIEW_TYPE_FOOTBALL_RUGBY_LOG:
                return new ListItemFootballRugbyLog(inflater.inflate(R.layout
                        .list_item_football_rugby_log, parent, false));
            case VIEW_TYPE_FOOTBALL_RUGBY_SCORER:
                return new ListItemFootballRugbyScorers(inflater.inflate(R.layout
                        .list_item_football_rugby_scorers, parent, false));
            case VIEW_TYPE_CRICKET_LOG:
                return new ListItemCricketLog(inflater.inflate(R.layout
                        .list_item_cricket_log, parent, false));
            case VIEW_TYPE_GOLF_LOG:
                return new ListItemGolfLog(inflater.inflate(R.layout
                        .list_item_golf_log, parent, false));
            case VIEW_TYPE_MOTORSPORT_DRIVER_LOG:
                return new ListItemMotorsportLog(inflater.inflate(R.layout
                        .list_item_motorsport_driver_log, parent, false));
            case VIEW_TYPE_MOTORSPORT_TEAM_LOG:
                return new ListItemMotorsportLog(inflater.inflate(R.layout
                        .list_item_motorsport_team_log, parent, false));
            case VIEW_TYPE_TENNIS_RACE_LOG:
            case VIEW_TYPE_TENNIS_RANK_LOG:
                return new ListItemTennisLog(inflater.inflate(R.layout
                        .list_item_tennis_log, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on sport and log type, never on position, so every row and the
        // header share it. Football and rugby use the same table type; rugby is told apart later
        // by checking mSport.
        switch (mSport) {
            case FOOTBALL:
            case RUGBY:
                switch (mType) {
                    case LOGS:
                        return VIEW_TYPE_FOOTBALL_RUGBY_LOG;
                    case TOP_SCORERS:
                        return VIEW_TYPE_FOOTBALL_RUGBY_SCORER;
                    // Any other log type for football or rugby falls back to the cricket table
                    // type.
                    default:
                        return VIEW_TYPE_CRICKET_LOG;
                }
            case CRICKET:
                return VIEW_TYPE_CRICKET_LOG;
            case GOLF:
                return VIEW_TYPE_GOLF_LOG;
            case MOTORSPORT:
                // If the type is neither LOGS nor TOP_SCORERS, this switch returns nothing and
                // control falls through into the TENNIS case. That case matches neither type
                // either and reaches default, giving -1.
                switch (mType) {
                    case LOGS:
                        return VIEW_TYPE_MOTORSPORT_DRIVER_LOG;
                    case TOP_SCORERS:
                        return VIEW_TYPE_MOTORSPORT_TEAM_LOG;
                }
            case TENNIS:
                switch (mType) {
                    case LOGS:
                        return VIEW_TYPE_TENNIS_RACE_LOG;
                    case TOP_SCORERS:
                        return VIEW_TYPE_TENNIS_RANK_LOG;
                }
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Position loc = getItem(position);

        // Without row data the holder keeps whatever it showed when it was last bound.
        if (loc == null) return;

        switch (getItemViewType(position)) {
            case VIEW_TYPE_FOOTBALL_RUGBY_LOG:
                ((ListItemFootballRugbyLog) holder).setPosition(String.valueOf(loc.position));
                ((ListItemFootballRugbyLog) holder).setTeam(loc.name, loc.short_name);
                ((ListItemFootballRugbyLog) holder).setPlayed(loc.played);
                ((ListItemFootballRugbyLog) holder).setWon(loc.won);
                ((ListItemFootballRugbyLog) holder).setDrew(loc.drew);
                ((ListItemFootballRugbyLog) holder).setLost(loc.lost);
                ((ListItemFootballRugbyLog) holder).setTowards(loc.points_for);
                ((ListItemFootballRugbyLog) holder).setAgainst(loc.points_against);
                ((ListItemFootballRugbyLog) holder).setDiffrence(loc.points_difference);
                ((ListItemFootballRugbyLog) holder).setBonus(loc.bonus_points);
                ((ListItemFootballRugbyLog) holder).setTotal(loc.points);
                ((ListItemFootballRugbyLog) holder).setBonusVisibility(mSport == Constants
                        .SPORT.RUGBY);
                // Background stripes by row index; see setLogBackground.
                setLogBackground(((ListItemFootballRugbyLog) holder).getBackground(), position);
                break;
            case VIEW_TYPE_FOOTBALL_RUGBY_SCORER:
                // Tied scorers share a rank. The position number is shown on the first row and
                // whenever goals differ from the row above; otherwise a blank is shown. Goals 10,
                // 10, 8 at positions 1, 2, 3 display "1", " ", "3".
                String pos = " ";

                if (position == 0) {
                    pos = String.format("%s", loc.position);
                } else {
                    Position locBefor = getItem(position - 1);
                    if (locBefor == null || loc.goals != locBefor.goals) {
                        pos = String.format("%s", loc.position);
                    }
                }

                ((ListItemFootballRugbyScorers) holder).setPos(pos);
                ((ListItemFootballRugbyScorers) holder).setPlayer(loc.name);
                ((ListItemFootballRugbyScorers) holder).setTeam(loc.team, loc.short_name);
                ((ListItemFootballRugbyScorers) holder).setGoals(loc.goals);
                setLogBackground(((ListItemFootballRugbyScorers) holder).getBackground(), position);
                break;
            case VIEW_TYPE_CRICKET_LOG:
                ((ListItemCricketLog) holder).setPosition(String.valueOf(loc.position));
                ((ListItemCricketLog) holder).setTeam(loc.name, loc.short_name);
                ((ListItemCricketLog) holder).setPlayed(loc.played);
                ((ListItemCricketLog) holder).setWon(loc.won);
                ((ListItemCricketLog) holder).setDrew(loc.drew);
                ((ListItemCricketLog) holder).setLost(loc.lost);
                ((ListItemCricketLog) holder).setTotal(loc.points);
                ((ListItemCricketLog) holder).setRunRate(loc.net_run_rate);
                setLogBackground(((ListItemCricketLog) holder).getBackground(), position);
                break;
            case VIEW_TYPE_GOLF_LOG:
                ((ListItemGolfLog) holder).setPos(String.valueOf(loc.position));
                ((ListItemGolfLog) holder).setMoney(loc.currency, loc.amount);
                ((ListItemGolfLog) holder).setName(loc.name);
                setLogBackground(((ListItemGolfLog) holder).getBackground(), position);
                break;
            case VIEW_TYPE_MOTORSPORT_DRIVER_LOG:
            case VIEW_TYPE_MOTORSPORT_TEAM_LOG:
                // This reuses the pos variable declared in the scorer case, because all cases
                // share one switch scope. It is reset here, and ranks collapse on equal points
                // instead of equal goals.
                pos = " ";
                if (position == 0) {
                    pos = String.format("%s", loc.position);
                } else {
                    Position locBefor = getItem(position - 1);
                    if (locBefor == null || loc.points != locBefor.points)
                        pos = String.format("%s", loc.position);
                }

                ((ListItemMotorsportLog) holder).setPosition(pos);
                ((ListItemMotorsportLog) holder).setPosDriver(loc.name);
                ((ListItemMotorsportLog) holder).setTeam(loc.team, loc.short_name);
                ((ListItemMotorsportLog) holder).setPoints(loc.points);
                setLogBackground(((ListItemMotorsportLog) holder).getBackground(), position);
                break;
            case VIEW_TYPE_TENNIS_RACE_LOG:
            case VIEW_TYPE_TENNIS_RANK_LOG:
                // Same tie rule as motorsport, comparing points with the row above.
                pos = " ";
                if (position == 0) {
                    pos = String.format("%s", loc.position);
                } else {
                    Position locBefor = getItem(position - 1);
                    if (locBefor == null || loc.points != locBefor.points)
                        pos = String.format("%s", loc.position);
                }
                ((ListItemTennisLog) holder).setPosition(pos);
                ((ListItemTennisLog) holder).setPlayer(loc.name);
                ((ListItemTennisLog) holder).setPoints(loc.points);
                setLogBackground(((ListItemTennisLog) holder).getBackground(), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData has built planks.
        return planks == null ? 0 : planks.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Walks the groups, adding each group's row count until the running total passes position;
        // the group index is the header id. With groups of 3 and 2, position 4 sees totals 3 then
        // 5 and returns 1. Positions past the last group give -1. mLogs must already be set.
        int index = 0;
        for (int i = 0; i < mLogs.positions.size(); i++) {
            index += mLogs.positions.get(i).positions.size();
            if (position < index) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Uses row 0's type because all rows share one type. An unlisted type yields null.
        switch (getItemViewType(0)) {
            case VIEW_TYPE_FOOTBALL_RUGBY_LOG:
                return new HeaderFootballRugbyLog(inflater.inflate(R.layout
                        .header_football_rugby_log, parent, false));
            case VIEW_TYPE_FOOTBALL_RUGBY_SCORER:
                return new HeaderFootballTopScorerLog(inflater.inflate(R.layout
                        .header_football_rugby_top_scorer_log, parent, false));
            case VIEW_TYPE_CRICKET_LOG:
                return new HeaderCricketLog(inflater.inflate(R.layout
                        .header_cricket_log, parent, false));
            case VIEW_TYPE_GOLF_LOG:
                return new HeaderGolfLog(inflater.inflate(R.layout
                        .header_golf_log, parent, false));
            case VIEW_TYPE_MOTORSPORT_DRIVER_LOG:
                return new HeaderMotorsportLog(inflater.inflate(R.layout
                        .header_motorsport_driver_log, parent, false));
            case VIEW_TYPE_MOTORSPORT_TEAM_LOG:
                return new HeaderMotorsportLog(inflater.inflate(R.layout
                        .header_motorsport_team_log, parent, false));
            case VIEW_TYPE_TENNIS_RACE_LOG:
            case VIEW_TYPE_TENNIS_RANK_LOG:
                return new HeaderTennisLog(inflater.inflate(R.layout
                        .header_tennis_log, parent, false));
        }
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // The scorer and golf types have no case here, so their headers keep whatever the inflated
        // layout shows.
        switch (getItemViewType(position)) {
            // Football and rugby tables use their group's name as the title. The for, against and
            // difference labels use the points strings for rugby and the goals strings for
            // football, and the bonus column label shows only for rugby.
            case VIEW_TYPE_FOOTBALL_RUGBY_LOG:
                ((HeaderFootballRugbyLog) holder).setLabelType("Team");
                ((HeaderFootballRugbyLog) holder).setTitle(mLogs.positions.get
                        ((int) getHeaderId(position)).name);

                ((HeaderFootballRugbyLog) holder).setLabelFor(mSport == Constants.SPORT.RUGBY
                        ? mContext.getResources().getString(R.string.label_points_for_short)
                        : mContext.getResources().getString(R.string.label_goals_for_short));

                ((HeaderFootballRugbyLog) holder).setLabelAgainst(mSport == Constants.SPORT
                        .RUGBY ? mContext.getResources().getString(R.string
                        .label_points_against_short) : mContext.getResources().getString(R
                        .string.label_goals_against_short));

                ((HeaderFootballRugbyLog) holder).setLabelDifference(mSport == Constants.SPORT
                        .RUGBY ? mContext.getResources().getString(R.string
                        .label_points_difference_short) : mContext.getResources().getString(R
                        .string.label_goals_difference_short));

                ((HeaderFootballRugbyLog) holder).setLabelBonusVisibility(mSport == Constants
                        .SPORT.RUGBY);
                break;
            // Cricket also uses the group name as the title.
            case VIEW_TYPE_CRICKET_LOG:
                ((HeaderCricketLog) holder).setTitle(mLogs.positions.get((int) getHeaderId
                        (position)).name);
                break;
            // Motorsport and tennis headers use fixed string resources, not group names, so every
            // group header in one table shows the same title.
            case VIEW_TYPE_MOTORSPORT_DRIVER_LOG:
                ((HeaderMotorsportLog) holder).setTitle(mContext.getString(R.string
                        .label_driver_standings));
                ((HeaderMotorsportLog) holder).setDriver(mContext.getString(R.string.label_driver));
                break;
            case VIEW_TYPE_MOTORSPORT_TEAM_LOG:
                ((HeaderMotorsportLog) holder).setTitle(mContext.getString(R.string
                        .label_team_standings));
                ((HeaderMotorsportLog) holder).setDriver(mContext.getString(R.string.label_team));
                break;
            case VIEW_TYPE_TENNIS_RACE_LOG:
                ((HeaderTennisLog) holder).setTitle(mContext.getString(R.string.label_race));
                break;
            case VIEW_TYPE_TENNIS_RANK_LOG:
                ((HeaderTennisLog) holder).setTitle(mContext.getString(R.string.label_rank));
                break;
        }
    }

    private void setLogBackground(View view, int position) {
        // Even rows are light grey and odd rows white, so row 0 is grey.
        int colorResId = position % 2 == 0 ? R.color.zenterex_gray_light : R.color.white;

        view.setBackgroundColor(ContextCompat.getColor(mContext, colorResId));
    }
}
