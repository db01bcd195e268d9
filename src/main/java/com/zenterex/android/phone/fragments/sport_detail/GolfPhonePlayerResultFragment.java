/*
 * Shows one golf round's scorecard as a vertical list with sticky section headers. newInstance
 * packs the round into the fragment arguments as a Parcelable, onCreate unpacks it into mRound,
 * and onViewCreated builds the adapter, header decoration and layout manager before handing the
 * round to the adapter. mRecyclerView is filled through its BindView annotation, and onViewCreated
 * only uses it after calling the superclass method.
 */
package com.zenterex.android.phone.fragments.sport_detail;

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
import com.zenterex.android.phone.adapters.GolfPhoneResultAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPersonScorecard;

public class GolfPhonePlayerResultFragment extends DaggerFragment {

    /**
     * Argument key under which newInstance stores the round and onCreate reads it back.
     */
    public static final String ARG_GOLF_PHONE = "golf_phone_result";

    @BindView(R.id.golfphone_leaderboard_pinned_listview)
    RecyclerView mRecyclerView;

    private GolfPersonScorecard.Round mRound;

    /**
     * Use this rather than the constructor: fragment arguments are kept when the system recreates
     * the fragment, so the round is restored with it.
     */
    public static GolfPhonePlayerResultFragment newInstance(GolfPersonScorecard.Round round) {
        GolfPhonePlayerResultFragment fragment = new GolfPhonePlayerResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GOLF_PHONE, round);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mRound stays null and onViewCreated never passes data to the adapter.
        if (getArguments() != null) {
            mRound = (GolfPersonScorecard.Round) getArguments().getParcelable(ARG_GOLF_PHONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_resultphone_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GolfPhoneResultAdapter adapter = new GolfPhoneResultAdapter();
        // The decoration is given the same adapter the list displays, so its headers match the
        // rows shown.
        StickyHeaderDecoration stickyHeaders = new StickyHeaderDecoration(adapter);
        // Index 0 places the sticky header decoration first among the list's decorations.
        mRecyclerView.addItemDecoration(stickyHeaders, 0);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // The adapter is already attached here; with no round it is left without data.
        if (mRound != null) {
            adapter.setData(mRound);
        }
    }


}
