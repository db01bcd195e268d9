package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * The base of the list adapters whose rows are items of
 * one type (innings, leaderboard, line-ups, race). Each subclass keeps its own list and answers
 * getItem and getItemCount from it; the sticky header decoration and the click handlers read the
 * row's item through getItem.
 */
public abstract class RecyclerArrayAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The item shown at this adapter position.
     */
    public abstract M getItem(int position);
}
