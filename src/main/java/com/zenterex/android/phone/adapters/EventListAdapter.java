/*
 * Backs a ListView of notification topics for one sport, each row a checkbox. The constructor
 * copies the starting subscriptions and filters the topics, keeping only the schedule topic for
 * cricket. getView binds a row, selects it when its name matches a subscription the first time
 * that name is bound, and attaches a checkbox listener that keeps mSelectedEvents in step. After
 * each toggle, checkEventsSelected tells the listener whether the selection is non-empty and
 * differs from the starting subscriptions.
 */
package com.zenterex.android.phone.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;

import java.util.ArrayList;
import java.util.HashSet;

public class EventListAdapter extends BaseAdapter {

    /**
     * Topics shown as rows, topics currently ticked, subscriptions used to seed the ticks, and a
     * copy of the starting subscriptions used for comparison.
     */
    private ArrayList<TopicSubscription> mAllEventTopics, mSelectedEvents, mSubscribedEvents, mOriginalSubscriptions;
    private String mSportName;
    // Names whose subscription has set the starting choice: a row bound again shows the selection.
    private HashSet<String> mStartingChoiceNames = new HashSet<>();
    /**
     * May be null; checkEventsSelected checks it before use.
     */
    private OnEventSelectedListener mListener;

    public interface OnEventSelectedListener {
        void eventsSelected(boolean selected);
    }

    public EventListAdapter(String sportName, ArrayList<TopicSubscription> allTopics, ArrayList<TopicSubscription> subscriptions, OnEventSelectedListener listener) {
        this.mSportName = sportName;
        // A separate list, so later changes to the caller's list or to mSubscribedEvents leave the
        // starting set as it was.
        mOriginalSubscriptions = new ArrayList<>();
        mSelectedEvents = new ArrayList<>();
        mSubscribedEvents = subscriptions;
        if (mSubscribedEvents != null) {
            mOriginalSubscriptions.addAll(subscriptions);
        }
        mListener = listener;
        // Runs after mSportName is set, because the filter calls equalsIgnoreCase on it; a null
        // sport name throws there.
        setEventTopics(allTopics);
    }

    public void setEventTopics(ArrayList<TopicSubscription> allTopics) {

        mAllEventTopics = new ArrayList<>();
        if (allTopics != null) {
            mAllEventTopics.addAll(allTopics);
        }

        ArrayList<TopicSubscription> filteredAllEventTopics = new ArrayList<>();
        for (TopicSubscription sub : mAllEventTopics) {
            // Cricket keeps only topics named "schedule" in any case; e.g. Score, Other and
            // Schedule become just Schedule. Other sports keep every topic.
            if(mSportName.equalsIgnoreCase(Constants.SPORT.CRICKET.toString())) {
                if(sub.name.equalsIgnoreCase("schedule")) {
                    filteredAllEventTopics.add(sub);
                }
            } else {
                filteredAllEventTopics.add(sub);
            }
        }
        mAllEventTopics = filteredAllEventTopics;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAllEventTopics != null ? mAllEventTopics.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mAllEventTopics.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Logs each selected name and returns the adapter's own selection list.
     */
    public ArrayList<TopicSubscription> getmSelectedEvents() {
        for (int i = 0; i < mSelectedEvents.size(); i++) {
            Log.d("SELECTED_EVENTS", "Get selected events: " + mSelectedEvents.get(i).name);
        }
        return mSelectedEvents;
    }

    public void setToSubscribeEvents(ArrayList<TopicSubscription> subscriptions) {
        mSubscribedEvents = subscriptions;
        // Emptying the name set lets each row seed again from the new subscriptions when next
        // bound; ticks already in mSelectedEvents stay.
        mStartingChoiceNames.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        final TopicSubscription subscription = mAllEventTopics.get(i);
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            convertView = inflater.inflate(R.layout.notification_event_list_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // display correct title and subtitle texts based on string value
        holder.mTitle.setText(subscription.name);
        // Exact, case-sensitive match; a name outside these three cases leaves the subtitle as the
        // reused view had it, and a null name throws.
        switch (subscription.name) {
            case "Score":
                if (mSportName.equalsIgnoreCase("football")) {
                    holder.mSubtitle.setText(convertView.getContext().getText(R.string.label_goals));
                } else if (mSportName.equalsIgnoreCase("rugby")) {
                    holder.mSubtitle.setText(convertView.getContext().getText(R.string.label_tries_conversions_penalties));
                } else {
                    holder.mSubtitle.setText(convertView.getRootView().getContext().getText(R.string.label_goals_tries_penalties_wickets_etc));
                }
                break;
            case "Other":
                if (mSportName.equalsIgnoreCase("football")) {
                    holder.mSubtitle.setText(convertView.getContext().getText(R.string.label_bookings_dismissals));
                } else if (mSportName.equalsIgnoreCase("rugby")) {
                    holder.mSubtitle.setText(convertView.getContext().getText(R.string.label_yellow_cards_and_red_cards));
                } else {
                    holder.mSubtitle.setText("");
                }
                break;
            case "Schedule":
                if (mSportName.equalsIgnoreCase("football") || mSportName.equalsIgnoreCase("rugby")) {
                    holder.mSubtitle.setText(convertView.getRootView().getContext().getText(R.string.label_kick_off_results));
                } else {
                    holder.mSubtitle.setText(convertView.getRootView().getContext().getText(R.string.label_match_start_results));
                }
                break;
        }

        // if event was already subscribed to, check it
        holder.mCheckbox.setOnCheckedChangeListener(null);
        // The listener was cleared just above, so the setChecked call below on a recycled row does not
        // run the previous row's listener and alter mSelectedEvents.
        if (mSubscribedEvents != null && mStartingChoiceNames.add(subscription.name)) {
            for (int j = 0; j < mSubscribedEvents.size(); j++) {
                if (subscription.name.equals(mSubscribedEvents.get(j).name)) {
                    // A subscribed topic joins the selection only once its row is first bound.
                    if (!mSelectedEvents.contains(subscription)) {
                        mSelectedEvents.add(subscription);
                    }
                }
            }
        }
        // The tick state always comes from mSelectedEvents, so a reused row shows its own topic's
        // state.
        holder.mCheckbox.setChecked(mSelectedEvents.contains(subscription));

        // set listeners to keep track if a event is checked or not
        holder.mListItem.setOnClickListener(v -> holder.mCheckbox.toggle());

        // Each bind captures this row's subscription, so the listener edits the right topic even
        // on a reused view.
        holder.mCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!mSelectedEvents.contains(subscription)) {
                    mSelectedEvents.add(subscription);
                }
            } else {
                // The identity check finds the very object; remove(Object) then deletes the first
                // element equal to it.
                for (int count = 0; count < mSelectedEvents.size(); count++) {
                    if (mSelectedEvents.get(count) == subscription) {
                        mSelectedEvents.remove(subscription);
                    }
                }
            }
            checkEventsSelected();
        });

        holder.mCheckbox.setEnabled(true);
        holder.mListItem.setEnabled(true);

        return convertView;
    }

    private void checkEventsSelected() {
        if (mListener != null) {
            // True when something is ticked and the selection has a name outside the starting set
            // or a different size; e.g. with starting Score and Other, ticking only Score gives
            // true, ticking both gives false, and ticking none gives false.
            if ((mSelectedEvents.size() > 0 && !hasSelectedListChanged()) || (mSelectedEvents.size() > 0 && mSelectedEvents.size() != mOriginalSubscriptions.size())) {
                mListener.eventsSelected(true);
            } else {
                mListener.eventsSelected(false);
            }
        }
    }

    private boolean hasSelectedListChanged() {
        // Counts selected topics whose name matches any starting name ignoring case; true when
        // every one matches, including an empty selection.
        int matchedItems =0;
        for (TopicSubscription post : mSelectedEvents){
            boolean found = false;
            for(TopicSubscription origPost : mOriginalSubscriptions){
                if(post.name.equalsIgnoreCase(origPost.name)){
                    found = true;
                }
            }
            if(found){
                matchedItems++;
            }
        }
        return mSelectedEvents.size() == matchedItems;
    }

    /**
     * Its fields are filled by the binding class when the constructor runs.
     */
    public class ViewHolder {
        @BindView(R.id.notification_event_list_item)
        LinearLayout mListItem;
        @BindView(R.id.notification_event_list_title)
        TextView mTitle;
        @BindView(R.id.notification_event_list_subtitle)
        TextView mSubtitle;
        @BindView(R.id.notification_event_list_checkbox)
        CheckBox mCheckbox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
