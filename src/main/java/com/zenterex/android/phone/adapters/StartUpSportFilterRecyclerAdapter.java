package com.zenterex.android.phone.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;

import java.util.ArrayList;

/**
 * The first-run sport choice: a header
 * with the count of sports switched on and a spinner while a change is being saved, one switch per
 * sport, and the Done button last. A switch only asks the listener to subscribe; the sport's state
 * and the count change once the server's answer comes back through updateCount.
 */
public class StartUpSportFilterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_SPORT = 1;
    private static final int VIEW_TYPE_DONE = 2;

    private final StartUpSportFilterListener mListener;
    private final ArrayList<TopicSubscription> mSports = new ArrayList<>();
    private int mEnabledCount;
    /**
     * True until the sports have arrived and while a change is being saved; the switches are off
     * meanwhile.
     */
    private boolean mRefreshing = true;

    public StartUpSportFilterRecyclerAdapter(StartUpSportFilterListener listener) {
        mListener = listener;
    }

    /**
     * A null list shows no sports.
     */
    public void setSport(ArrayList<TopicSubscription> sports) {
        mSports.clear();
        if (sports != null) {
            mSports.addAll(sports);
        }
        countEnabled();
        notifyDataSetChanged();
    }

    public void startRefreshing() {
        mRefreshing = true;
        notifyItemChanged(0);
    }

    public void endRefreshing() {
        mRefreshing = false;
        notifyItemChanged(0);
    }

    /**
     * Takes the state that the server stored for the sport: the sport's switch, the sport filter
     * setting (set when the sport is off) and the count follow it.
     */
    public void updateCount(TopicSubscription topic, boolean enabled) {
        topic.subscription = enabled;
        mListener.setPreferenceFilter(topic.name, !enabled);
        countEnabled();
        notifyItemChanged(0);
        int index = mSports.indexOf(topic);
        if (index >= 0) {
            notifyItemChanged(index + 1);
        }
    }

    private void countEnabled() {
        mEnabledCount = 0;
        for (TopicSubscription sport : mSports) {
            if (sport.subscription) {
                mEnabledCount++;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSports.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return position == getItemCount() - 1 ? VIEW_TYPE_DONE : VIEW_TYPE_SPORT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.list_item_start_up_sport_header, parent, false));
            case VIEW_TYPE_DONE:
                return new DoneViewHolder(inflater.inflate(R.layout.list_item_start_up_sport_done, parent, false));
            default:
                return new SportViewHolder(inflater.inflate(R.layout.list_item_start_up_sport, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.progress.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
            header.count.setVisibility(mSports.isEmpty() ? View.GONE : View.VISIBLE);
            header.count.setText(header.itemView.getContext().getString(
                    R.string.label_start_up_sport_filter_count, mEnabledCount, mSports.size()));
        } else if (holder instanceof DoneViewHolder) {
            ((DoneViewHolder) holder).done.setOnClickListener(v -> {
                // With sports to choose from, at least one must be on.
                if (!mSports.isEmpty() && mEnabledCount == 0) {
                    mListener.displayError();
                } else {
                    mListener.doneButton();
                }
            });
        } else {
            final SportViewHolder sportHolder = (SportViewHolder) holder;
            final TopicSubscription sport = mSports.get(position - 1);
            // Detached while the row is set, so only the user's taps reach the listener.
            sportHolder.selector.setOnCheckedChangeListener(null);
            sportHolder.selector.setText(sport.name);
            sportHolder.selector.setChecked(sport.subscription);
            sportHolder.selector.setEnabled(!mRefreshing);
            sportHolder.selector.setOnCheckedChangeListener((button, isChecked) -> {
                if (!isChecked && sport.subscription && mEnabledCount <= 1) {
                    // The last sport on stays on: the row is redrawn from the sport's state.
                    mListener.displayError();
                    notifyItemChanged(sportHolder.getAdapterPosition());
                } else {
                    mListener.onSubscribe(sport, isChecked);
                }
            });
        }
    }

    public static class SportViewHolder extends RecyclerView.ViewHolder {
        public final SwitchCompat selector;

        SportViewHolder(View itemView) {
            super(itemView);
            selector = (SwitchCompat) itemView.findViewById(R.id.start_up_sport_switch);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView count;
        final ProgressBar progress;

        HeaderViewHolder(View itemView) {
            super(itemView);
            count = (TextView) itemView.findViewById(R.id.start_up_sport_count);
            progress = (ProgressBar) itemView.findViewById(R.id.start_up_sport_progress);
        }
    }

    static class DoneViewHolder extends RecyclerView.ViewHolder {
        final View done;

        DoneViewHolder(View itemView) {
            super(itemView);
            done = itemView.findViewById(R.id.start_up_sport_done);
        }
    }

    /**
     * What the first-run screen does with the user's choices.
     */
    public interface StartUpSportFilterListener {
        void onSubscribe(TopicSubscription topicSubscription, Boolean topicEnable);

        void doneButton();

        void displayError();

        void setPreferenceFilter(String sport, boolean isEnabled);
    }
}
