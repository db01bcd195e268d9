/*
 * Lists tweets in a RecyclerView, binding each tweet's author name, text, publish time and avatar
 * URL to a list_item_tweet row.
 */
package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.Tweet;
import com.zenterex.android.phone.viewholder.ListItemTweet;

import java.util.ArrayList;

public class TweetAdapter extends RecyclerView.Adapter<ListItemTweet> {

    private ArrayList<Tweet> mTweets;

    public TweetAdapter() {
        mTweets = new ArrayList<>();
    }

    /**
     * Appends to the tweets already shown rather than replacing them, so callers use clearData
     * first to replace them; a null list makes addAll throw NullPointerException.
     */
    public void setData(ArrayList<Tweet> data) {
        mTweets.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        mTweets.clear();
        notifyDataSetChanged();
    }

    @Override
    public ListItemTweet onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_tweet, parent, false);
        return new ListItemTweet(v);
    }

    @Override
    public void onBindViewHolder(ListItemTweet holder, int position) {
        // Positions map straight to indexes in mTweets, in the order the tweets were added.
        Tweet tweet = mTweets.get(position);

        holder.setUsername(tweet.author_name);
        holder.setTweetMessage(tweet.description);
        holder.setDateTime(tweet.published_at);
        holder.setAvatarImageUrl(tweet.author_image_url);
    }

    @Override
    public int getItemCount() {
        return mTweets != null ? mTweets.size() : 0;
    }
}
