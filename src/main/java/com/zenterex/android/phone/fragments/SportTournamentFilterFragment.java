/*
 * Shows the tournaments under one sport in a RecyclerView and forwards subscribe changes to the
 * hosting activity, which onAttach requires to implement this file's
 * OnFragmentInteractionListener. The adapter is created in onViewCreated and calls back into this
 * fragment. The fragment checks each change against two rules, at least one tournament and at
 * least one sport, before passing it on through onSubscribe. setData must follow onViewCreated
 * because it feeds the adapter created there. On detach the fragment reports whether a filter is
 * set, then drops the listener and the adapter.
 */
package com.zenterex.android.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.SportFilterSettingsTournamentAdapter;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.widgets.DividerItemDecoration;

import java.util.ArrayList;

public class SportTournamentFilterFragment extends DaggerFragment implements SportFilterSettingsTournamentAdapter.SportFilterSettingsAdapterListener {

    /**
     * Set in onAttach and cleared in onDetach. Each callback does nothing while it is null.
     */
    OnFragmentInteractionListener mListener;

    @BindView(R.id.sport_filter_recyclerview)
    RecyclerView mSportFilterRecyclerView;

    SportFilterSettingsTournamentAdapter mAdapter;

    TopicSubscription mSportTopic;


    public SportTournamentFilterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_tournament_filter_preference, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new SportFilterSettingsTournamentAdapter(getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSportFilterRecyclerView.setLayoutManager(layoutManager);
        mSportFilterRecyclerView.addItemDecoration(new DividerItemDecoration(mSportFilterRecyclerView.getContext(), 1));
        mSportFilterRecyclerView.setAdapter(mAdapter);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mListener != null) {
            // The filter state is reported before the listener is cleared, because after that the
            // null check would skip it.
            mListener.updateFilterPreferences(checkIfFilterIsSet());
            mListener = null;
        }
        mSportFilterRecyclerView.setAdapter(null);
    }

    public void setData(final ArrayList<TopicSubscription> topicSubscriptions, TopicSubscription sportTopic) {
        mAdapter.setTopics(topicSubscriptions);
        mSportTopic = sportTopic;
        mAdapter.setMainSportTopic(mSportTopic);
        // The total is the size of the list passed in, so topicSubscriptions must not be null. The
        // selected count is read only after the adapter has the new topics and main sport.
        mAdapter.setSelectedTournamentTotalAmount(mAdapter.getTournamentsSelected(), topicSubscriptions.size());
        if (mAdapter.getItemCount() > 0) {
            mSportFilterRecyclerView.smoothScrollToPosition(0);
        }

    }

    /**
     * Redraws the rows from the adapter's current topics without replacing them.
     */
    public void resetData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTournamentSubscribe(Boolean mainSportSubscribed, TopicSubscription topic) {
        if (mListener != null) {

            // Passes when the main sport is subscribed or more than one tournament is selected.
            // For example, with the main sport unsubscribed and one tournament selected, the
            // change is refused, the topic is marked subscribed again, and the list is redrawn so
            // its row reverts.
            if ((mAdapter.getTournamentsSelected() > 1 && !mainSportSubscribed) || mainSportSubscribed) {

                onSubscribe(topic, mainSportSubscribed, true);
            } else {
                displaySnackbar(getString(R.string.label_must_have_at_least_one_tournament), true);
                topic.subscription = true;
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onMainSportSubscribe(TopicSubscription topic, Boolean mainSportSubscribed, Boolean isTournament) {
        if (mListener != null) {
            // Unsubscribing the main sport is refused when settings report only one sport filter,
            // and the adapter's main sport is set back to subscribed.
            if (!SettingsUtils.getPreferencesHasMoreThanOneSportFilter(getActivity()) && !mainSportSubscribed) {
                displaySnackbar(getString(R.string.label_must_have_at_least_one_sport), true);
                mAdapter.setMainSportTopicSubscription(true);
            } else {
                onSubscribe(topic, mainSportSubscribed, isTournament);
            }
        }
    }

    @Override
    public void displayMessage(String message) {
        if (mListener != null) {
            mListener.displayMessage(message);
        }
    }

    /**
     * Lets the host pass a subscribe or unsubscribe to the adapter's selected-tournament total
     * without calling setData again.
     */
    public void updateCount(boolean isSubscribed) {
        mAdapter.updateSelectedTournamentTotalAmount(isSubscribed);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * onSubscribe receives each change that passed the checks, updateFilterPreferences is called
     * from onDetach, and displayMessage relays messages from the adapter.
     */
    public interface OnFragmentInteractionListener {
        void onSubscribe(TopicSubscription mTopic, Boolean mainSportSubscribed, Boolean isTournament);

        void updateFilterPreferences(boolean filterIsSet);

        void displayMessage(String message);
    }

    @Override
    public void onSubscribe(TopicSubscription mTopic, Boolean mainSportSubscribed, Boolean isTournament) {
        if (mListener != null) {
            mListener.onSubscribe(mTopic, mainSportSubscribed, isTournament);
        }
    }

    public boolean checkIfFilterIsSet() {

        // Returns false before onViewCreated has created the adapter.
        return mAdapter != null && mAdapter.checkIfFilterIsSet();
    }
}
