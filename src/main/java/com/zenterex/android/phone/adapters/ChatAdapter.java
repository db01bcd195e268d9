/*
 * Holds chat messages for a RecyclerView. setData appends a batch and refreshes, and addMessage
 * puts one message at the top. clear empties the list without refreshing the view. addMessage
 * relies on setData having run once, since only setData creates the list.
 */
package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.IncomingChatMessage;
import com.zenterex.android.phone.viewholder.ListItemChat;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ListItemChat> {

    private ArrayList<IncomingChatMessage> mChats;

    public void setData(ArrayList<IncomingChatMessage> chats) {

        // The list is created only on first use, so later setData calls append to it rather than
        // replace it.
        if (mChats == null) {
            mChats = new ArrayList<>();
        }
        mChats.addAll(chats);

        notifyDataSetChanged();
    }

    /**
     * Does not notify the view; a later setData or addMessage refresh shows the emptied list.
     */
    public void clear() {
        if (mChats != null) {
            mChats.clear();
        }
    }

    /**
     * Returns the adapter's own list, so changes made by callers show up in the rows.
     */
    public ArrayList<IncomingChatMessage> getData() {
        return mChats;
    }

    public void addMessage(IncomingChatMessage message) {

        // Index 0 puts the new message first, above everything already in the list.
        mChats.add(0, message);

        notifyDataSetChanged();
    }


    @Override
    public ListItemChat onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ListItemChat(inflater.inflate(R.layout.list_item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ListItemChat holder, int position) {

        IncomingChatMessage message = mChats.get(position);

        holder.setUsername(message.author);
        holder.setDateTime(message.timestamp);
        holder.setChatMessage(message.message);
        holder.setAvatarImageUrl(message.author_image);


    }

    @Override
    public int getItemCount() {
        return mChats != null ? mChats.size(): 0;
    }
}
