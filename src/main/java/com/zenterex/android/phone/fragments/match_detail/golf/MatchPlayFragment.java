/*
 * Shows golf match-play results in a vertical list with sticky headers. newInstance stores the
 * match list in the fragment arguments. Unlike the leaderboard, the list is read in onViewCreated
 * rather than onCreate. It is handed to the adapter after the adapter is attached, and if no list
 * is found the adapter gets no data and no error text is shown.
 */
package com.zenterex.android.phone.fragments.match_detail.golf;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.GolfMatchPlayAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.golf.Match;

import java.util.ArrayList;

public class MatchPlayFragment extends DaggerFragment {

    @BindView(R.id.fragment_golf_matchplay_listview) RecyclerView mRecyclerView;

    /**
     * Private key, so only newInstance and onViewCreated write or read the match list.
     */
    private static final String ARG_GOLF_MATCHES = "arg_golf_matches";

    public MatchPlayFragment() {
    }

    public static MatchPlayFragment newInstance(ArrayList<Match> matchArrayList) {
        MatchPlayFragment fragment = new MatchPlayFragment();
        Bundle args = new Bundle(MatchPlayFragment.class.getClassLoader());
        args.putParcelableArrayList(ARG_GOLF_MATCHES, matchArrayList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_golf_matchplay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final GolfMatchPlayAdapter golfMatchPlayAdapter = new GolfMatchPlayAdapter();

        // Stays null when there are no arguments or no list under the key.
        ArrayList<Match> matchArrayList = null;

        //get arguments
        if (getArguments() != null) {
            matchArrayList = getArguments().getParcelableArrayList(ARG_GOLF_MATCHES);
        }

        //initialize sticky header decoration
        StickyHeaderDecoration headerItem = new StickyHeaderDecoration(golfMatchPlayAdapter);
        // Index 0 places the sticky header decoration first in the decoration order, ahead of any
        // decoration added later.
        mRecyclerView.addItemDecoration(headerItem, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        //initialise the adapter and set to the recycler view
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is attached before it has data; setData below fills it in.
        mRecyclerView.setAdapter(golfMatchPlayAdapter);

        // An empty list is still passed to the adapter; only a null list skips setData.
        if (matchArrayList != null) {
            golfMatchPlayAdapter.setData(matchArrayList);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
