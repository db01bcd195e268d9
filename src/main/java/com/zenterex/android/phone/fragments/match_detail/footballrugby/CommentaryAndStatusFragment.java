/*
 * Hosts a match's commentary and its statistics as two child fragments, both fed from one fixture
 * detail passed in through the arguments bundle. newInstance parcels the fixture. onViewCreated
 * reads it back, builds a CommentaryFragment from its commentary and a StatsFragment from its
 * teams, timeline events and sport string, and places each into its own container. Both containers
 * stay empty when no fixture was supplied.
 */
package com.zenterex.android.phone.fragments.match_detail.footballrugby;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.football.FootballFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.rugby.RugbyFixtureDetail;

public class CommentaryAndStatusFragment<T extends FootballRugbyFixtureDetail> extends DaggerFragment {


    private static final String ARG_FIXTURE = "ARG_FIXTURE";

    @Nullable
    protected T mFixture;


    /**
     * Returns the raw type. The class loader given to the Bundle is the one used to unparcel the
     * fixture when it is read back.
     */
    public static <T extends FootballRugbyFixtureDetail> CommentaryAndStatusFragment newInstance(T fixture) {
        CommentaryAndStatusFragment<T> fragment = new CommentaryAndStatusFragment<>();

        Bundle args = new Bundle(CommentaryAndStatusFragment.class.getClassLoader());
        args.putParcelable(ARG_FIXTURE, fixture);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commentary_and_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fixture is read here rather than in onCreate, so each new view re-reads it and
        // rebuilds both child fragments.
        if (getArguments() != null) {
            mFixture = getArguments().getParcelable(ARG_FIXTURE);
        }

        if (mFixture != null) {
            CommentaryFragment commentaryFragment = CommentaryFragment.newInstance(mFixture.getCommentary());

            StatsFragment statsFragment;
            // Only football details are matched by type; every other fixture is cast to
            // RugbyFixtureDetail, because home_team and away_team are reached through the concrete
            // subclasses.
            if (mFixture instanceof FootballFixtureDetail) {
                statsFragment = StatsFragment.newInstance(((FootballFixtureDetail) mFixture).home_team, ((FootballFixtureDetail) mFixture).away_team, mFixture.getTimelineEvents(), mFixture.getSportString());
            } else {
                statsFragment = StatsFragment.newInstance(((RugbyFixtureDetail) mFixture).home_team, ((RugbyFixtureDetail) mFixture).away_team, mFixture.getTimelineEvents(), mFixture.getSportString());
            }


            // Two separate commits on the child manager. replace() swaps out any child already in
            // that container, so a recreated view does not stack duplicates.
            getChildFragmentManager().beginTransaction().replace(R.id.commentary_framelayout, commentaryFragment).commit();
            getChildFragmentManager().beginTransaction().replace(R.id.status_framelayout, statsFragment).commit();
        }
    }
}
