/*
 * Lists the starting players and substitutes of both teams in one scrolling list with sticky
 * section headers. newInstance parcels the two teams. onCreate reads them back and pulls out four
 * player lists. onViewCreated hands the team names and those lists to LineupsAdapter and adds the
 * decorations. Dividers between rows are drawn only on screens that are not tablets.
 */
package com.zenterex.android.phone.fragments.match_detail.footballrugby;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.LineupsAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyPerson;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyTeam;

import java.util.ArrayList;

public class LineupsFragment extends DaggerFragment {

    @BindView(R.id.fragment_lineups_listview)
    RecyclerView mListView;
    /**
     * Read from the arguments in onCreate; either may be null if it was not supplied.
     */
    private FootballRugbyTeam mHomeTeam, mAwayTeam;
    /**
     * Each of the four lists starts empty in onCreate and is replaced by the team's own list only
     * when that team is present.
     */
    private ArrayList<FootballRugbyPerson> mHomeLineupStarting;
    private ArrayList<FootballRugbyPerson> mHomeLineupSubstitutes;
    private ArrayList<FootballRugbyPerson> mAwayLineupStarting;
    private ArrayList<FootballRugbyPerson> mAwayLineupSubstitutes;

    private static final String ARG_HOME_TEAM = "ARG_HOME_TEAM";
    private static final String ARG_AWAY_TEAM = "ARG_AWAY_TEAM";

    public LineupsFragment() {
        // Required empty public constructor
    }

    public static LineupsFragment newInstance(FootballRugbyTeam homeTeam, FootballRugbyTeam awayTeam) {
        LineupsFragment fragment = new LineupsFragment();

        Bundle args = new Bundle(LineupsFragment.class.getClassLoader());
        args.putParcelable(ARG_HOME_TEAM, homeTeam);
        args.putParcelable(ARG_AWAY_TEAM, awayTeam);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mHomeTeam = getArguments().getParcelable(ARG_HOME_TEAM);
            mAwayTeam = getArguments().getParcelable(ARG_AWAY_TEAM);
        }

        // These empty defaults make a missing team leave its side's lists empty rather than null.
        mHomeLineupStarting = new ArrayList<>();
        mHomeLineupSubstitutes = new ArrayList<>();
        mAwayLineupStarting = new ArrayList<>();
        mAwayLineupSubstitutes = new ArrayList<>();

        if (mHomeTeam != null) {
            mHomeLineupStarting = mHomeTeam.getStartingLineup();
            mHomeLineupSubstitutes = mHomeTeam.getSubstitutes();
        }

        if (mAwayTeam != null) {
            mAwayLineupStarting = mAwayTeam.getStartingLineup();
            mAwayLineupSubstitutes = mAwayTeam.getSubstitutes();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lineups, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(linearLayoutManager);

        LineupsAdapter adapter = new LineupsAdapter(mListView.getContext());
        // Stable ids must be enabled before setAdapter, since RecyclerView refuses this change
        // once the adapter has observers.
        adapter.setHasStableIds(true);
        // Both teams' names are read directly here, so both teams must have been supplied. The
        // argument order is home starters, away starters, home substitutes, away substitutes.
        adapter.setTeamDetails(mHomeTeam.name, mAwayTeam.name, mHomeLineupStarting, mAwayLineupStarting, mHomeLineupSubstitutes, mAwayLineupSubstitutes);

        // The sticky header decoration takes its headers from the adapter, so it is built from the
        // same adapter that is attached at the end.
        StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
        mListView.addItemDecoration(stickyHeaderDecoration);

        // On tablets the list gets no dividers. On other screens the light grey drawable is used
        // when it resolves, and the default divider otherwise.
        if(!Generic.getIsTablet(getResources())) {
            DividerItemDecoration verticalItemDecoration = new DividerItemDecoration(mListView.getContext(),
                    linearLayoutManager.getOrientation());

            Drawable divider = ContextCompat.getDrawable(mListView.getContext(), R.drawable.light_grey_divider);

            if (divider != null) {
                verticalItemDecoration.setDrawable(divider);
            }

            mListView.addItemDecoration(verticalItemDecoration);
        }

        mListView.setAdapter(adapter);
    }
}
