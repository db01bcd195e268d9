/*
 * Lists golf match-play brackets in a RecyclerView under sticky headers, one header per match.
 * setData flattens every match's brackets into mBrackets for binding rows and keeps the matches
 * for header lookup. The row count is summed from the matches on each call. setData must run
 * before the list is laid out, because getItemCount reads mMatches without a null check.
 */
package com.zenterex.android.phone.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.golf.Bracket;
import com.zenterex.android.phone.pojo.ss4.golf.Match;
import com.zenterex.android.phone.viewholder.HeaderItemNotificationsTeam;
import com.zenterex.android.phone.viewholder.ListItemGolfMatchPlay;

import java.util.ArrayList;

public class GolfMatchPlayAdapter extends RecyclerView.Adapter<ListItemGolfMatchPlay> implements StickyHeaderAdapter<HeaderItemNotificationsTeam> {

    private ArrayList<Bracket> mBrackets;
    /**
     * The matches passed to setData, kept as the caller's list; header ids are indexes into it.
     */
    private ArrayList<Match> mMatches;

    @Override
    public ListItemGolfMatchPlay onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ListItemGolfMatchPlay(inflater.inflate(R.layout.list_item_golf_matchplay, parent, false));
    }

    @Override
    public void onBindViewHolder(ListItemGolfMatchPlay holder, int position) {

        // The position indexes the flat bracket list and is also handed to the row.
        holder.setGolfMatchDetail(mBrackets.get(position), position);
    }

    @Override
    public int getItemCount() {

        // Equals the size of mBrackets as long as no match's bracket list changes after setData.
        int count = 0;

        for (int i = 0; i < mMatches.size(); i++){
            Match _match = mMatches.get(i);
            count += _match.brackets.size();
        }
        return count;

    }

    @Override
    public int getItemViewType(int position) {

        // Only the default view type is used.
        return super.getItemViewType(position);
    }

    public void setData(@NonNull ArrayList<Match> data) {

        mBrackets = new ArrayList<>();

        for (int i = 0; i < data.size(); i++){

            Match _match = data.get(i);
            mBrackets.addAll(_match.brackets);
        }

        mMatches = data;
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {

        // Adds bracket counts until the position falls below the total; e.g. matches with 2 and 3
        // brackets give positions 0–1 id 0 and 2–4 id 1.
        int count = 0;
        for (int i = 0; i < mMatches.size(); i++) {

            Match _match = mMatches.get(i);
            count += _match.brackets.size();

            if ( position < count) {
                return (long)i;
            }
        }
        // A position past every match falls back to the first match.
        return 0;
    }

    @Override
    public HeaderItemNotificationsTeam onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HeaderItemNotificationsTeam(inflater.inflate(R.layout.header_item_notifications_team, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderItemNotificationsTeam holder, int position) {

        int id = (int)getHeaderId(position);
        // The header shows the name of the match that owns the bracket.
        holder.setHeader(mMatches.get(id).name);
    }
}
