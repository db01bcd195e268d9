/*
 * Lists match events that carry a comment in a RecyclerView, each row showing the event time and
 * its comment. setEvents drops every event whose comment is empty and then refreshes. Rows are
 * bound disabled.
 */
package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyEvent;
import com.zenterex.android.phone.viewholder.ListItemCommentary;

import java.util.ArrayList;

public class CommentaryAdapter extends RecyclerView.Adapter<ListItemCommentary> {

    private ArrayList<FootballRugbyEvent> mEvents;


    public void setEvents(ArrayList<FootballRugbyEvent> events) {
        // Keeps the caller's list itself, so the removals below also change that list.
        mEvents = events;

        for(int i = 0; i < mEvents.size(); i++){
            FootballRugbyEvent event = mEvents.get(i);
            // A null comment throws here; only empty strings are filtered out.
            if(event.comment.isEmpty()){
                mEvents.remove(i);
                // Steps back after a removal so the element shifted into slot i is tested too;
                // e.g. with empty comments at 1 and 2, removing 1 moves the old 2 into slot 1,
                // which is checked on the next pass.
                i--;
            }
        }

        notifyDataSetChanged();

    }

    @Override
    public ListItemCommentary onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ListItemCommentary(inflater.inflate(R.layout.list_item_commentary, parent, false));
    }

    @Override
    public void onBindViewHolder(ListItemCommentary holder, int position) {
        FootballRugbyEvent event = mEvents.get(position);
        holder.setTime(holder.itemView.getContext(), event.time, event.extended_time);
        holder.setComment(event.getComment());

        // Disabled so the row does not respond to touches.
        holder.itemView.setEnabled(false);
    }

    @Override
    public int getItemCount() {
        return mEvents != null ? mEvents.size() : 0;
    }
}
