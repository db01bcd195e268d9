/*
 * Builds football or rugby lineup rows from four person lists: home and away, starting and
 * substitutes. One of two layouts is fixed at construction. In the dual layout, used when
 * Generic.getIsTablet is true, each row pairs the home and away player at the same index, first
 * for starters and then for substitutes. Otherwise, the four groups are stacked one after another,
 * with one side per row. getItem builds a LineupHomeAway for a position, and the header methods
 * read the type of whichever side is present to pick the sticky header group and its title.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyPerson;
import com.zenterex.android.phone.pojo.ss4.footballrugby.LineupDetail;
import com.zenterex.android.phone.pojo.ss4.footballrugby.LineupDetail.LineUpType;
import com.zenterex.android.phone.pojo.ss4.footballrugby.LineupHomeAway;
import com.zenterex.android.phone.viewholder.HeaderItemLineupsTeam;
import com.zenterex.android.phone.viewholder.ListItemLineUps;

import java.util.ArrayList;

public class LineupsAdapter extends RecyclerArrayAdapter<LineupHomeAway, ListItemLineUps> implements StickyHeaderAdapter<HeaderItemLineupsTeam> {

    /**
     * All four lists stay null until setTeamDetails runs, and getItemCount reports no rows while
     * any of them is null.
     */
    private ArrayList<LineupDetail> mHomeTeamStarting;
    private ArrayList<LineupDetail> mAwayTeamStarting;
    private ArrayList<LineupDetail> mHomeTeamSubstitutes;
    private ArrayList<LineupDetail> mAwayTeamSubstitutes;
    private String mHomeTeamName;
    private String mAwayTeamName;

    private boolean useDualListLayout;

    /**
     * All four person lists must be non-null, since each is iterated directly. Each person becomes
     * a LineupDetail tagged with its group type, which later decides the header; the lists are
     * rebuilt on every call.
     */
    public void setTeamDetails(String home_team_name,
                               String away_team_name,
                               ArrayList<FootballRugbyPerson> home_team_starting,
                               ArrayList<FootballRugbyPerson> away_team_starting,
                               ArrayList<FootballRugbyPerson> home_team_substitutes,
                               ArrayList<FootballRugbyPerson> away_team_substitutes) {
        mHomeTeamName = home_team_name;
        mAwayTeamName = away_team_name;

        mHomeTeamStarting = new ArrayList<>();
        mAwayTeamStarting = new ArrayList<>();
        mHomeTeamSubstitutes = new ArrayList<>();
        mAwayTeamSubstitutes = new ArrayList<>();

        for(FootballRugbyPerson person : home_team_starting) {
            mHomeTeamStarting.add(new LineupDetail(person.name, person.number, person.position, LineUpType.HOME_STARTING));
        }

        for(FootballRugbyPerson person : home_team_substitutes) {
            mHomeTeamSubstitutes.add(new LineupDetail(person.name, person.number, person.position, LineUpType.HOME_SUBSTITUTE));
        }

        for(FootballRugbyPerson person : away_team_starting) {
            mAwayTeamStarting.add(new LineupDetail(person.name, person.number, person.position, LineUpType.AWAY_STARTING));
        }

        for(FootballRugbyPerson person : away_team_substitutes) {
            mAwayTeamSubstitutes.add(new LineupDetail(person.name, person.number, person.position, LineUpType.AWAY_SUBSTITUTE));
        }

        notifyDataSetChanged();
    }

    /**
     * The layout choice is read once here, so getItemCount, getItem and both header methods use
     * the same layout for this adapter's lifetime.
     */
    public LineupsAdapter(Context context) {
        useDualListLayout = Generic.getIsTablet(context.getResources());
    }

    @Override
    public ListItemLineUps onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_lineups,parent,false);
        return new ListItemLineUps(view);
    }

    @Override
    public void onBindViewHolder(ListItemLineUps holder, int position) {
        LineupHomeAway item = getItem(position);

        Resources res = holder.itemView.getContext().getResources();
        if(item != null) {
            LineupDetail homeTeam = item.getHome();
            if (homeTeam != null) {
                holder.setHomeName(homeTeam.getName());
                holder.setHomePosition(homeTeam.getPosition());
                holder.setHomeNumber(String.valueOf(homeTeam.getNumber()));
            }
            else if (!res.getBoolean(R.bool.is_phone)) {
                holder.setHomeName("");
                holder.setHomePosition("");
                holder.setHomeNumber("");
            }

            LineupDetail awayTeam = item.getAway();
            if (awayTeam != null) {
                holder.setAwayName(awayTeam.getName());
                holder.setAwayPosition(awayTeam.getPosition());
                holder.setAwayNumber(String.valueOf(awayTeam.getNumber()));
            }
            else if (!res.getBoolean(R.bool.is_phone)) {
                holder.setAwayName("");
                holder.setAwayPosition("");
                holder.setAwayNumber("");
            }
        }
        holder.itemView.setEnabled(false);
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the same type lookup as onBindHeaderViewHolder, home side first and then away, so
        // ids and titles stay in step. getItem returns a non-null row for every position below
        // getItemCount.
        LineupHomeAway item = getItem(position);
        LineUpType lineUpType = null;

        if (item.getHome() != null) {
            lineUpType = item.getHome().getType();
        }
        else if (item.getAway() != null) {
            lineUpType = item.getAway().getType();
        }

        // The dual layout groups only by starting versus substitutes, with ids 1 and 2. The
        // stacked layout gives each of the four groups its own id, 1 to 4 in display order.
        if (useDualListLayout) {
            if(lineUpType == LineUpType.HOME_STARTING || lineUpType == LineUpType.AWAY_STARTING) {
                return 1;
            }
            else if(lineUpType == LineUpType.HOME_SUBSTITUTE || lineUpType == LineUpType.AWAY_SUBSTITUTE) {
                return 2;
            }
        }
        else {
            if (lineUpType == LineupDetail.LineUpType.HOME_STARTING) {
                return 1;
            } else if (lineUpType == LineupDetail.LineUpType.HOME_SUBSTITUTE) {
                return 2;
            } else if (lineUpType == LineupDetail.LineUpType.AWAY_STARTING) {
                return 3;
            } else if (lineUpType == LineupDetail.LineUpType.AWAY_SUBSTITUTE) {
                return 4;
            }
        }

        // Only reached when neither side has a type, or the type matches no branch.
        return 0;
    }

    @Override
    public HeaderItemLineupsTeam onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.header_item_lineups_team,parent,false);
        return new HeaderItemLineupsTeam(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderItemLineupsTeam holder, int position) {
        String header = "";

        LineupHomeAway item = getItem(position);
        LineUpType lineUpType = null;

        if (item.getHome() != null)
            lineUpType = item.getHome().getType();
        else if (item.getAway() != null)
            lineUpType = item.getAway().getType();

        // Dual-layout titles are the generic starting and substitutes labels. The stacked layout
        // uses the team name, adding a space and the substitutes label for substitute groups.
        if (useDualListLayout) {
            if(lineUpType == LineUpType.HOME_STARTING || lineUpType == LineUpType.AWAY_STARTING) {
                header = holder.itemView.getContext().getResources().getString(R.string.label_starting_lineup);
            }
            else if(lineUpType == LineUpType.HOME_SUBSTITUTE || lineUpType == LineUpType.AWAY_SUBSTITUTE) {
                header = holder.itemView.getContext().getResources().getString(R.string.label_substitutes);
            }
        }
        else {
            if (lineUpType == LineupDetail.LineUpType.HOME_STARTING) {
                header = mHomeTeamName;
            } else if (lineUpType == LineupDetail.LineUpType.HOME_SUBSTITUTE) {
                header = mHomeTeamName + " " + holder.itemView.getContext().getResources().getString(R.string.label_substitutes);
            } else if (lineUpType == LineupDetail.LineUpType.AWAY_STARTING) {
                header = mAwayTeamName;
            } else if (lineUpType == LineupDetail.LineUpType.AWAY_SUBSTITUTE) {
                header = mAwayTeamName + " " + holder.itemView.getContext().getResources().getString(R.string.label_substitutes);
            }
        }

        holder.setHeaderLineup(header);
    }

    @Override
    public int getItemCount() {

        if(mHomeTeamStarting == null || mHomeTeamSubstitutes == null || mAwayTeamStarting == null || mAwayTeamSubstitutes == null) return 0;

        // Example: 11 home and 11 away starters with 7 home and 5 away substitutes give 11 + 7 =
        // 18 dual rows, or 11 + 7 + 11 + 5 = 34 stacked rows.
        if (useDualListLayout) {
            return  Math.max(mHomeTeamStarting.size(), mAwayTeamStarting.size()) + Math.max(mHomeTeamSubstitutes.size(), mAwayTeamSubstitutes.size());
        }
        else {
            return mHomeTeamStarting.size() + mHomeTeamSubstitutes.size() + mAwayTeamStarting.size() + mAwayTeamSubstitutes.size();
        }
    }

    @Override
    public LineupHomeAway getItem(int position) {
        // A new LineupHomeAway is built on every call, so rows never share an instance.
        LineupHomeAway lineups = null;
        if (useDualListLayout) {
            // Starter rows span the longer starting list; the shorter side gets null past its end.
            if (position < Math.max(mHomeTeamStarting.size(), mAwayTeamStarting.size())) {
                LineupDetail homePerson = position < mHomeTeamStarting.size() ? mHomeTeamStarting.get(position) : null;
                LineupDetail awayPerson = position < mAwayTeamStarting.size() ? mAwayTeamStarting.get(position) : null;
                lineups = new LineupHomeAway(homePerson, awayPerson);
            } else {
                int offset = Math.max(mHomeTeamStarting.size(), mAwayTeamStarting.size());
                // Example with 11 starters per side and 7 home and 5 away substitutes: position 17
                // gives index 6, so the row holds the home substitute at 6 and a null away side.
                LineupDetail homePerson = position - offset < mHomeTeamSubstitutes.size() ? mHomeTeamSubstitutes.get(position - offset) : null;
                LineupDetail awayPerson = position - offset < mAwayTeamSubstitutes.size() ? mAwayTeamSubstitutes.get(position - offset) : null;
                lineups = new LineupHomeAway(homePerson, awayPerson);
            }
        }
        else {
            // The stacked order is home starters, home substitutes, away starters, away
            // substitutes. With 11, 7, 11 and 5, position 18 falls in the away starters at index
            // 0.
            if (position < mHomeTeamStarting.size()) {
                lineups = new LineupHomeAway(mHomeTeamStarting.get(position), null);
            } else if (position >= mHomeTeamStarting.size() && position < mHomeTeamStarting.size() + mHomeTeamSubstitutes.size()) {
                lineups = new LineupHomeAway(mHomeTeamSubstitutes.get(position - mHomeTeamStarting.size()), null);
            } else if (position >= mHomeTeamStarting.size() + mHomeTeamSubstitutes.size() &&
                    position < mHomeTeamStarting.size() + mHomeTeamSubstitutes.size() + mAwayTeamStarting.size() ) {
                lineups = new LineupHomeAway(null, mAwayTeamStarting.get(position - mHomeTeamStarting.size() - mHomeTeamSubstitutes.size()));
            } else if (position >= mHomeTeamStarting.size() + mHomeTeamSubstitutes.size() + mAwayTeamStarting.size()) {
                // Positions must stay below getItemCount; past it, the index passed to get exceeds
                // the away substitutes list and get throws IndexOutOfBoundsException.
                lineups = new LineupHomeAway(null, mAwayTeamSubstitutes.get(position - mHomeTeamStarting.size() - mHomeTeamSubstitutes.size() - mAwayTeamStarting.size()));
            }
        }
        return lineups;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when groups above it change size.
        return position;
    }
}
