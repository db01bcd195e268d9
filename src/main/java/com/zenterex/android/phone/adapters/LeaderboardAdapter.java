/*
 * Shows a golf leaderboard from a list of golfers, all under one sticky header. Row taps are
 * reported by adapter position to an optional listener. setLeaderboard replaces the list and
 * refreshes, and each bind attaches a click handler that calls the listener.
 */
package com.zenterex.android.phone.adapters;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPerson;
import com.zenterex.android.phone.viewholder.HeaderItemGolfLeaderboard;
import com.zenterex.android.phone.viewholder.ListItemGolfLeaderBoard;

import java.util.ArrayList;

public class LeaderboardAdapter extends RecyclerArrayAdapter<GolfPerson, ListItemGolfLeaderBoard> implements StickyHeaderAdapter<HeaderItemGolfLeaderboard> {

    /**
     * Held by reference; it is null until setLeaderboard runs, and while null the list shows no
     * rows.
     */
    private ArrayList<GolfPerson> mLeaderboard;
    @Nullable
    private OnItemClickListener mOnItemClickListener;

    public void setLeaderboard(ArrayList<GolfPerson> leaderboard) {
        this.mLeaderboard = leaderboard;
        notifyDataSetChanged();
    }

    @Override
    public GolfPerson getItem(int position) {
        return mLeaderboard.get(position);
    }

    @Override
    public int getItemCount() {
        return mLeaderboard != null ? mLeaderboard.size() : 0;
    }

    @Override
    public ListItemGolfLeaderBoard onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_golf_leaderboard, parent, false);
        return new ListItemGolfLeaderBoard(view);
    }

    @Override
    public void onBindViewHolder(final ListItemGolfLeaderBoard holder, int position) {

        GolfPerson item = getItem(position);
        // The tablet flag is read from the row's resources on every bind and passed to the holder.
        holder.setGolfer(item, Generic.getIsTablet(holder.itemView.getContext().getResources()));

        // A new listener is made on each bind. It checks the listener field at click time, so a
        // listener set after binding still receives taps.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The holder's current adapter position is used, not the bound position, so
                    // the reported index follows later inserts or moves. It can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        };

        holder.itemView.setOnClickListener(clickListener);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // A constant id groups every row under a single header.
        return 1;
    }

    @Override
    public HeaderItemGolfLeaderboard onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.header_item_golf_leaderboard,parent,false);
        return new HeaderItemGolfLeaderboard(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderItemGolfLeaderboard holder, int position) {
        // Nothing to bind for this header
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
