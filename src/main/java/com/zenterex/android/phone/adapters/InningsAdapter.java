/*
 * Lays out one cricket innings as a single list in four consecutive blocks: batsmen, one
 * batting-total row, fall-of-wicket rows, then bowlers. setInnings stores the lists and summary
 * figures. getItemCount, getItemViewType, getItem and getHeaderId all find a row's block from the
 * same offsets into those lists. Each view type is an ordinal of the private ViewType enum, which
 * also serves as the sticky header id, so each block gets its own header, with the total row kept
 * under the batting header.
 */
package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketBatsman;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketBowler;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketInnings;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketWicket;
import com.zenterex.android.phone.viewholder.HeaderItemCricketInnings;
import com.zenterex.android.phone.viewholder.ListItemCricketBatsmanBowler;
import com.zenterex.android.phone.viewholder.ListItemCricketFallOfWicket;
import com.zenterex.android.phone.viewholder.ListItemCricketTotal;

import java.util.ArrayList;
import java.util.Locale;

public class InningsAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> implements StickyHeaderAdapter<HeaderItemCricketInnings> {

    private double mOvers;
    private int mExtras;
    private String mScore;
    /**
     * These boxed extras fields can be null and are passed unchanged to the total row.
     */
    private Integer mWides;
    private Integer mNoBalls;
    private Integer mByes;
    private Integer mLegByes;
    private ArrayList<CricketBatsman> mBatsmen;
    private ArrayList<CricketWicket> mWickets;
    private ArrayList<CricketBowler> mBowlers;

    /**
     * The lists are replaced by empty ones first, so a null innings, or null lists inside it,
     * still leaves countable lists. With a null innings, the scalar fields keep their earlier
     * values and only the total row is shown. The lists are null until this runs, so it must be
     * called before the list view asks for a count.
     */
    public void setInnings(CricketInnings innings) {

        mBatsmen = new ArrayList<>();
        mWickets = new ArrayList<>();
        mBowlers = new ArrayList<>();

        if(innings != null) {
            mOvers = innings.overs;
            mExtras = innings.extras;
            // When innings is non-null, its team must also be non-null.
            mScore = innings.team.score;

            // Non-null lists are kept by reference, not copied.
            if(innings.batsmen != null) mBatsmen = innings.batsmen;
            if(innings.wickets != null) mWickets = innings.wickets;
            if(innings.bowlers != null) mBowlers = innings.bowlers;

            mWides = innings.wides;
            mNoBalls = innings.no_balls;
            mByes = innings.byes;
            mLegByes = innings.leg_byes;
        }

        notifyDataSetChanged();
    }

    private enum ViewType {
        BATSMAN,
        BATTING_TOTAL,
        FALL_OF_WICKET,
        BOWLER,
        NONE
    }

    @Override
    public Object getItem(int position) {

        // Example with 11 batsmen, 10 wickets and 6 bowlers: positions 0-10 are batsmen, 11 is the
        // total, 12-21 are wickets (index position - 12) and 22-27 are bowlers (index position -
        // 22).
        if (position < mBatsmen.size()) {
            return mBatsmen.get(position);
        } else if (position >= mBatsmen.size() + 1  && position < mBatsmen.size() + 1 + mWickets.size()) {
            return mWickets.get(position - (mBatsmen.size() + 1));
        } else if (position >= mBatsmen.size() + 1 + mWickets.size()  && position < mBatsmen.size() + 1 + mWickets.size() + mBowlers.size()) {
            return mBowlers.get(position - (mBatsmen.size() + 1) - mWickets.size());
        }

        // Reached for the batting-total row, which has no backing item.
        return null;
    }

    @Override
    public int getItemCount() {
        // batsman rows + 1 for totals + wickets rows + bowler rows
        return mBatsmen.size() + 1 +  mWickets.size() + mBowlers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Batsman and bowler rows share one layout and holder class; binding picks setBatsman or
        // setBowler.
        if (viewType == ViewType.BATSMAN.ordinal() || viewType == ViewType.BOWLER.ordinal()) {
            View view = inflater.inflate(R.layout.list_item_cricket_batsman_bowler,parent,false);
            return new ListItemCricketBatsmanBowler(view);
        }else if (viewType == ViewType.FALL_OF_WICKET.ordinal()) {
            View view = inflater.inflate(R.layout.list_item_cricket_fall_of_wicket, parent, false);
            return new ListItemCricketFallOfWicket(view);
        } else if (viewType == ViewType.BATTING_TOTAL.ordinal()) {
            View view = inflater.inflate(R.layout.list_item_cricket_total, parent, false);
            return new ListItemCricketTotal(view);
        }
        // Only reached for NONE, which getItemViewType returns only for positions at or past
        // getItemCount.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mBatsmen.size()) {
            return ViewType.BATSMAN.ordinal();
        } else if (position == mBatsmen.size()) {
            return ViewType.BATTING_TOTAL.ordinal();
        } else if (position >= mBatsmen.size() + 1  && position < mBatsmen.size() + 1 + mWickets.size()) {
            return ViewType.FALL_OF_WICKET.ordinal();
        } else if (position >= mBatsmen.size() + 1 + mWickets.size()  && position < mBatsmen.size() + 1 + mWickets.size() + mBowlers.size()) {
            return ViewType.BOWLER.ordinal();
        }
        return ViewType.NONE.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == ViewType.BATSMAN.ordinal()) {
            CricketBatsman item = (CricketBatsman) getItem(position);
            ListItemCricketBatsmanBowler cricketViewHolder = (ListItemCricketBatsmanBowler) holder;
            cricketViewHolder.setBatsman(item);

        } else if(viewType == ViewType.FALL_OF_WICKET.ordinal()) {
            CricketWicket item = (CricketWicket) getItem(position);
            ListItemCricketFallOfWicket wicketViewHolder = (ListItemCricketFallOfWicket) holder;
            // The wicket number is shown one-based: a wicket with number 0 and runs 25 shows as
            // "1-25".
            wicketViewHolder.setScore(String.format(Locale.getDefault(), "%d-%d", item.number + 1, item.runs));
            wicketViewHolder.setName(item.person != null ? item.person.name : "");
            wicketViewHolder.setOvers(String.valueOf(item.overs) + " ov");

        } else if(viewType == ViewType.BOWLER.ordinal()) {
            CricketBowler item = (CricketBowler) getItem(position);
            ListItemCricketBatsmanBowler cricketViewHolder = (ListItemCricketBatsmanBowler) holder;
            cricketViewHolder.setBowler(item);

        } else if(viewType == ViewType.BATTING_TOTAL.ordinal()) {
            ListItemCricketTotal totalViewHolder = (ListItemCricketTotal) holder;
            // The total row reads the adapter fields set by setInnings instead of an item.
            totalViewHolder.setTotal(holder.itemView.getContext(), mScore, mOvers, mExtras, mWides, mNoBalls, mByes, mLegByes);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the block sizes change.
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        int viewType = getItemViewType(position);
        // The total row shares the batsmen's header id 0, so the batting header stays over it;
        // fall of wickets and bowlers get ids 2 and 3.
        if(viewType == ViewType.BATSMAN.ordinal() || viewType == ViewType.BATTING_TOTAL.ordinal()) {
            return ViewType.BATSMAN.ordinal();
        }

        return viewType;
    }

    @Override
    public HeaderItemCricketInnings onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.header_item_cricket_innings,parent,false);
        return new HeaderItemCricketInnings(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderItemCricketInnings holder, int position) {
        // Only batsman, fall-of-wicket and bowler positions set a header title; any other position
        // leaves the holder as it was.
        int viewType = getItemViewType(position);
        if(viewType == ViewType.BATSMAN.ordinal()) {
            holder.setHeaderBatting(holder.itemView.getContext());

        } else if(viewType == ViewType.FALL_OF_WICKET.ordinal()) {
            holder.setHeaderFallOfWickets(holder.itemView.getContext());

        } else if(viewType == ViewType.BOWLER.ordinal()) {
            holder.setHeaderBowling(holder.itemView.getContext());
        }
    }
}
