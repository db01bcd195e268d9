/*
 * Shows tennis rounds as expandable groups using the expandablerecyclerview library: each
 * TennisRound becomes a TennisRoundHeader whose children are its matches, headers inflate the
 * round tier layout and children a tennis match card. The expansion state is kept in two places,
 * in each header's own expanded flag and in the library's expandableList.expandedGroupIndexes, and
 * setParentList, expandAllParents and collapseAllParents each update both. setParentList rebuilds
 * the groups from new rounds and can carry the expansion over by index before refreshing the whole
 * list.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisMatch;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisRound;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisRoundHeader;
import com.zenterex.android.phone.viewholder.TennisMatchViewHolder;
import com.zenterex.android.phone.viewholder.TennisRoundHeaderViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Tennis Tier Adapter
 */
public class TennisRoundsAdapter extends ExpandableRecyclerViewAdapter<TennisRoundHeaderViewHolder, TennisMatchViewHolder> {

    /**
     * Current groups, kept alongside the library's expandableList.groups so that setParentList can
     * read the previous expansion flags.
     */
    private ArrayList<? extends ExpandableGroup> mTennisRoundHeaderList;
    private final LayoutInflater mInflater;

    /**
     * Private; instances come from initialize, which converts the rounds first.
     */
    private TennisRoundsAdapter(Context context, @NonNull ArrayList<? extends ExpandableGroup> tennisRoundHeaderList) {
        super(tennisRoundHeaderList);
        this.mTennisRoundHeaderList = tennisRoundHeaderList;
        mInflater = LayoutInflater.from(context);
    }

    public static TennisRoundsAdapter initialize(Context context, ArrayList<TennisRound> tennisRoundList) {
        return new TennisRoundsAdapter(context, processTennisRoundsForDisplay(tennisRoundList));
    }

    /**
     * Replaces the displayed groups and their expansion state, then notifies the adapter.
     */
    public void setParentList(@NonNull ArrayList<TennisRound> tennisRoundList, boolean maintainExpansion) {
        ArrayList<? extends ExpandableGroup> updatedTennisRoundHeaderList = processTennisRoundsForDisplay(tennisRoundList);

        // Expansion is copied by index, not by round; e.g. if the old list had three groups with
        // group 1 expanded and the new list has four, new group 1 is expanded and group 3 keeps
        // the flag its new header starts with.
        if(maintainExpansion) {
            List<? extends ExpandableGroup> oldGroups = mTennisRoundHeaderList;

            for (int i = 0; i < updatedTennisRoundHeaderList.size(); i++) {
                if(i < oldGroups.size() && oldGroups.get(i) != null) {
                    ((TennisRoundHeader) updatedTennisRoundHeaderList.get(i)).setExpanded(((TennisRoundHeader) oldGroups.get(i)).isExpanded());
                }
            }
        }

        mTennisRoundHeaderList = updatedTennisRoundHeaderList;
        // The library's group list and expanded-index map are replaced directly and rebuilt from
        // the header flags, so flat positions are computed against the new groups and agree with
        // what the headers report.
        expandableList.groups = updatedTennisRoundHeaderList;
        expandableList.expandedGroupIndexes = new SparseBooleanArray();
        for (int i = 0; i < updatedTennisRoundHeaderList.size(); i++) {
            expandableList.expandedGroupIndexes.put(i, ((TennisRoundHeader) updatedTennisRoundHeaderList.get(i)).isExpanded());
        }
        notifyDataSetChanged();
    }

    /**
     * Creates one TennisRoundHeader per round, in input order, with that round's matches as its
     * children.
     */
    private static ArrayList<? extends ExpandableGroup> processTennisRoundsForDisplay(@NonNull ArrayList<TennisRound> list) {
        // Convert TennisRounds into ExpandableGroups that can be managed by the ExpandableRecyclerView
        ArrayList<ExpandableGroup> processedList = new ArrayList<>();

        for (TennisRound TennisRound : list) {
            processedList.add(new TennisRoundHeader(TennisRound.getRound(), TennisRound.getMatches()));
        }

        return processedList;
    }

    @Override
    public TennisRoundHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View viewHeader = mInflater.inflate(R.layout.list_item_tennis_round_tier, parent, false);
        return new TennisRoundHeaderViewHolder(viewHeader);
    }

    @NonNull
    @Override
    public TennisMatchViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewChild = mInflater.inflate(R.layout.list_item_matchcard_tennis_sets, parent, false);
        return new TennisMatchViewHolder(viewChild);
    }

    @Override
    public void onBindGroupViewHolder(TennisRoundHeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bind(((TennisRoundHeader) group));
    }

    @Override
    public void onBindChildViewHolder(TennisMatchViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Children are the round's matches, so each item is cast to TennisMatch.
        holder.bind((TennisMatch) group.getItems().get(childIndex));
    }

    /**
     * Expands each collapsed group and sets its header flag to match. The groups before group i
     * are already expanded by the time it is reached, so its flat position includes their
     * children; that is why it comes from getFlattenedGroupIndex rather than from i itself.
     */
    public void expandAllParents() {

        for (int i = 0; i < expandableList.groups.size(); i++) {
            ExpandableGroup groupHeader = expandableList.groups.get(i);

            if (!isGroupExpanded(groupHeader)) {
                toggleGroup(expandableList.getFlattenedGroupIndex(ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, -1)));
                ((TennisRoundHeader) groupHeader).setExpanded(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Collapses each expanded group and clears its header flag, refreshing the whole list after
     * each one.
     */
    public void collapseAllParents() {

        for (int i = 0; i < expandableList.groups.size(); i++) {
            ExpandableGroup groupHeader = expandableList.groups.get(i);

            if (isGroupExpanded(groupHeader)) {
                toggleGroup(i); // the groups before i are collapsed by now, so i is its flat position
                ((TennisRoundHeader) groupHeader).setExpanded(false);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        super.onGroupExpanded(positionStart, itemCount);
    }

    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        super.onGroupCollapsed(positionStart, itemCount);
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        return super.onGroupClick(flatPos);
    }

    public boolean isParentViewType(int viewType) {
        return viewType == 2;
    }
}
