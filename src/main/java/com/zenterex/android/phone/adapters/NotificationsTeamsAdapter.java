/*
 * Lists team topics in two sections under sticky headers: popular topics first, then every topic
 * sorted by name ignoring case. Positions below the popular count index mPopularTopics, and later
 * positions are offset into mTopics. updateTeamData and delete find a topic id by matching the
 * team name inside the subscription's topic ids. They then update the matching topic in both
 * lists, writing to the database and refreshing the whole list. Popular rows share the header id
 * 999; the rest are grouped by the first letter of the name.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.db.DBAccessors;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.viewholder.HeaderItemNotificationsTeam;
import com.zenterex.android.phone.viewholder.ListItemNotificationsTeam;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationsTeamsAdapter extends RecyclerView.Adapter<ListItemNotificationsTeam>
        implements StickyHeaderAdapter<HeaderItemNotificationsTeam> {

    public interface OnItemClickListener {
        void onItemClick(int position, TopicSubscription topicSubscription);
    }

    /**
     * Ordinals serve as view types and drive header grouping; NONE marks positions past both
     * lists.
     */
    private enum ViewType {
        POPULAR,
        ALL,
        NONE
    }

    /**
     * Both lists start empty, so the position mapping can read their sizes before any data
     * arrives.
     */
    private ArrayList<TopicSubscription> mTopics = new ArrayList<>();
    private ArrayList<TopicSubscription> mPopularTopics = new ArrayList<>();
    @Nullable
    private OnItemClickListener mOnItemClickListener;

    public NotificationsTeamsAdapter() { }

    /**
     * The id comes from the first topic whose id contains the lowercased team name, so "Arsenal"
     * matches any id containing "arsenal". If nothing matches, id stays null and
     * equalsIgnoreCase(null) is false, so no topic changes, but the list still redraws.
     */
    public void updateTeamData(Context context, Subscription sub, String teamSelected) {

        String id = null;
        for (int i = 0; i < sub.topics.size(); i++) {
            if (sub.topics.get(i).id.contains(teamSelected.toLowerCase())) {
                id = sub.topics.get(i).id;
                break;
            }
        }

        // Popular entries are updated only in memory; only the all-teams loop below writes to the
        // database.
        for (int i = 0; i < mPopularTopics.size(); i++) {
            TopicSubscription topic = mPopularTopics.get(i);

            //Update the subscription in the popular teams list
            if (topic.id.equalsIgnoreCase(id)) {
                // Enabled replaces the topic's subscriptions with a single-entry list holding sub
                // and sets the flag. Disabled clears the flag only when the topic had
                // subscriptions.
                if (sub.realmGet$enabled()) {
                    //If there are already subscriptions stored in memory, clear out the olds
                    if( topic.subscriptions != null && !topic.subscriptions.isEmpty())
                        topic.subscriptions.clear();

                    topic.subscription = true;
                    topic.subscriptions = new ArrayList<>();
                    topic.subscriptions.add(sub);
                } else {
                    if (!topic.subscriptions.isEmpty()) {
                        topic.subscription = false;
                        topic.subscriptions.clear();
                    }
                }
                // Only the first topic with this id is changed in each list.
                break;
            }
        }

        for (int i = 0; i < mTopics.size(); i++) {
            TopicSubscription topic = mTopics.get(i);

            //Update the subscription in the teams list and in the database
            if (topic.id.equalsIgnoreCase(id)) {
                if (sub.realmGet$enabled()) {
                    //If there are already subscriptions stored in memory, clear out the olds
                    if( topic.subscriptions != null && !topic.subscriptions.isEmpty())
                        topic.subscriptions.clear();

                    //Update the subscription in the database
                    Subscription subscriptionToDB = sub;
                    // The save runs only for enabled subscriptions; a disabled one is left in the
                    // database here, and delete removes it.
                    DBAccessors.saveUpdateDatabaseSubscriptions(context, subscriptionToDB);

                    topic.subscription = true;
                    topic.subscriptions = new ArrayList<>();
                    topic.subscriptions.add(sub);
                } else {
                    // Unlike the popular loop, the flag is cleared without first checking the
                    // list.
                    topic.subscription = false;
                    topic.subscriptions.clear();
                }
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Uses the same id lookup as updateTeamData and clears the flag and subscriptions in both
     * lists. The database row is deleted by the subscription's own id, even when no topic matched.
     */
    public void delete(Context context, Subscription sub, String teamName){
        String id = null;
        for (int i = 0; i < sub.topics.size(); i++) {
            if (sub.topics.get(i).id.contains(teamName.toLowerCase())) {
                id = sub.topics.get(i).id;
                break;
            }
        }

        for (int i = 0; i < mPopularTopics.size(); i++) {
            TopicSubscription topic = mPopularTopics.get(i);

            //Update the subscription in the popular teams list
            if (topic.id.equalsIgnoreCase(id)) {
                topic.subscription = false;
                if (!topic.subscriptions.isEmpty())
                    topic.subscriptions.clear();
                break;
            }
        }

        for (int i = 0; i < mTopics.size(); i++) {
            TopicSubscription topic = mTopics.get(i);

            //Update the subscription in the teams list and in the database
            if (topic.id.equalsIgnoreCase(id)) {
                topic.subscription = false;
                if (!topic.subscriptions.isEmpty())
                    topic.subscriptions.clear();
                break;
            }
        }

        DBAccessors.deleteFromDatabase(context,sub.realmGet$id());
        notifyDataSetChanged();
    }

    /**
     * Empties both lists in place and redraws, leaving them ready for addTopics.
     */
    public void clearTopics() {
        if (mTopics != null) {
            mTopics.clear();
        }
        if (mPopularTopics != null) {
            mPopularTopics.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Topics are appended on every call, but popular topics are taken only while that list is
     * empty, so the first non-empty set stays until clearTopics.
     */
    public void addTopics(ArrayList<TopicSubscription> topics, ArrayList<TopicSubscription> popularTopics) {
        if (mTopics == null) {
            mTopics = new ArrayList<>();
        }
        if (topics != null) {
            mTopics.addAll(topics);
        }
        // Add popular items too
        if (mPopularTopics == null) {
            mPopularTopics = new ArrayList<>();
        }
        if (mPopularTopics.isEmpty() && popularTopics != null && popularTopics.size() > 0) {
            mPopularTopics.addAll(popularTopics);
        }
        if(mTopics != null && !mTopics.isEmpty()){
            // Re-sorting after each append keeps names alphabetical ignoring case, e.g. "bayern",
            // "Arsenal" become "Arsenal", "bayern". This keeps each letter's rows contiguous under
            // one header.
            Collections.sort(mTopics, (topicSubscription, compareTo) ->
                    topicSubscription.name.toLowerCase().compareTo(compareTo.name.toLowerCase()));
        }
        notifyDataSetChanged();
    }

    /**
     * With 3 popular and 10 other topics, position 2 gives popular[2], position 3 gives
     * mTopics[0], and position 13 gives null.
     */
    public TopicSubscription getItem(int position) {
        if (position < mPopularTopics.size()) {
            return mPopularTopics.get(position);
        }

        if (position >= mPopularTopics.size() &&
                position < mPopularTopics.size() + mTopics.size()) {
            return mTopics.get(position - mPopularTopics.size());
        }

        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;

        if (mPopularTopics != null) {
            count += mPopularTopics.size();
        }
        if (mTopics != null) {
            count += mTopics.size();
        }

        return count;
    }

    @Override
    public ListItemNotificationsTeam onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_notifications_team, parent, false);

        return new ListItemNotificationsTeam(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mPopularTopics.size()) {
            return ViewType.POPULAR.ordinal();
        }

        if (position >= mPopularTopics.size() &&
                position < mPopularTopics.size() + mTopics.size()) {
            return ViewType.ALL.ordinal();
        }

        return ViewType.NONE.ordinal();
    }

    @Override
    public void onBindViewHolder(ListItemNotificationsTeam holder, int position) {
        // topic can be null past both lists; the row is then left unfilled, yet a click still
        // reports it.
        TopicSubscription topic = getItem(position);

        if (topic != null) {
            holder.setName(topic.name);
            holder.setImage(topic.image_url, holder.itemView.getContext());
            holder.setFavouriteImage(topic.subscription);
        }
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition(), topic);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Popular teams share one header; the rest are grouped by first letter
        long headerId = getItemViewType(position);
        if (headerId == ViewType.POPULAR.ordinal()) {
            return 999;
        }
        // The header id is the character value of the uppercased first letter, so "arsenal" gives
        // 'A' (65). This needs a non-empty name.
        return getItem(position).name.toUpperCase().charAt(0);
    }

    @Override
    public HeaderItemNotificationsTeam onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.header_item_notifications_team, parent, false);

        return new HeaderItemNotificationsTeam(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderItemNotificationsTeam holder, int position) {
        // Reverses getHeaderId: 999 shows the popular label from resources, and any other id is
        // cast back to a character, so 65 shows "A".
        long headerId = getHeaderId(position);
        if (headerId == 999) {
            String popularTeam = holder.itemView.getContext().getString(R.string.label_popular_sport_teams);
            holder.setHeader(popularTeam);
        } else {
            holder.setHeader(Character.toString((char) headerId));
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

}
