/*
 * Builds the match statistics screen for football or rugby from two parcelled teams, their
 * timeline events and a sport string. onCreate turns the teams into labelled home-versus-away
 * StatComparison rows and, for football only, a list of penalty shootout panels. onViewCreated
 * passes both lists to StatsAdapter, together with the events and team names. The list is shown
 * when any of the three sources has entries; otherwise a no-data message replaces it.
 * Sport-specific values are reached by testing the concrete team type at run time, since the type
 * parameter is erased.
 */
package com.zenterex.android.phone.fragments.match_detail.footballrugby;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.StatsAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.football.FootballTeam;
import com.zenterex.android.phone.pojo.ss4.football.PenaltyShootoutPanel;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyEvent;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyTeam;
import com.zenterex.android.phone.pojo.ss4.footballrugby.StatComparison;
import com.zenterex.android.phone.pojo.ss4.rugby.RugbyTeam;

import java.util.ArrayList;
import java.util.Arrays;

public class StatsFragment<T extends FootballRugbyTeam> extends DaggerFragment {

    /**
     * Key for the sport string, which is passed straight through to StatsAdapter.
     */
    private static final String ARG_SPORT = "ARG_SPORT";
    @BindView(R.id.fragment_stats_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.football_rugby_no_data_available)
    TextView mNoDataMessage;
    /**
     * Filled in onCreate only when both teams were supplied; otherwise this and the other data
     * fields stay null.
     */
    private ArrayList<StatComparison> mStatData;
    private ArrayList<PenaltyShootoutPanel> mPenaltyShootoutData;
    private ArrayList<FootballRugbyEvent> mEvents;
    private String mHomeTeamName, mAwayTeamName;
    private String mSport;

    private static final String ARG_HOME_TEAM = "ARG_HOME_TEAM";
    private static final String ARG_AWAY_TEAM = "ARG_AWAY_TEAM";
    private static final String ARG_EVENTS = "ARG_EVENTS";


    public StatsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the raw type. Both teams are expected to be the same concrete class, which
     * getStatsList and getPenaltyShootoutPanelList test before reading sport-specific fields.
     */
    public static <T extends FootballRugbyTeam> StatsFragment newInstance(T homeTeam, T awayTeam, ArrayList<FootballRugbyEvent> events, String sport) {
        StatsFragment<T> fragment = new StatsFragment<>();

        Bundle args = new Bundle(StatsFragment.class.getClassLoader());
        args.putParcelable(ARG_HOME_TEAM, homeTeam);
        args.putParcelable(ARG_AWAY_TEAM, awayTeam);
        args.putParcelableArrayList(ARG_EVENTS, events);
        args.putString(ARG_SPORT, sport);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        FootballRugbyTeam homeTeam = args.getParcelable(ARG_HOME_TEAM);
        FootballRugbyTeam awayTeam = args.getParcelable(ARG_AWAY_TEAM);

        // Events and sport are read only inside this branch, so a missing team also drops the
        // timeline events from the screen.
        if (homeTeam != null && awayTeam != null) {

            mHomeTeamName = homeTeam.name;
            mAwayTeamName = awayTeam.name;

            // These casts to T are unchecked and never fail at run time; the real type test
            // happens inside the two helpers.
            mStatData = getStatsList((T) homeTeam, (T) awayTeam);
            mPenaltyShootoutData = getPenaltyShootoutPanelList((T) homeTeam, (T) awayTeam);
            mEvents = args.getParcelableArrayList(ARG_EVENTS);
            mSport = args.getString(ARG_SPORT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any one non-empty source is enough to show the list. For example, a match with no stats
        // and no shootout but two timeline events still shows the list.
        if ((mPenaltyShootoutData != null && !mPenaltyShootoutData.isEmpty()) ||
                (mStatData != null && !mStatData.isEmpty()) ||
                (mEvents != null && !mEvents.isEmpty())) {

            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataMessage.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);

            StatsAdapter adapter = new StatsAdapter(mHomeTeamName, mAwayTeamName, mPenaltyShootoutData, mEvents, mStatData, mSport);
            // The item animator is taken from the adapter's own field, so the adapter controls how
            // its rows animate.
            mRecyclerView.setItemAnimator(adapter.mStatsRecyclerViewAnimator);
            mRecyclerView.setAdapter(adapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns one row per statistic, home value against away value, with labels from string
     * resources. Football gives seven rows and rugby nine, but only when every one of those fields
     * is non-null on both teams. A single null field, mixed team types, a missing team or no
     * running activity each give an empty list.
     */
    private ArrayList<StatComparison> getStatsList(T homeTeam, T awayTeam) {

        ArrayList<StatComparison> result = new ArrayList<>();

        // Resources are needed for the labels, so nothing is built without a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return result;
        }
        Resources res = getActivity().getResources();

        if (homeTeam == null || awayTeam == null) {
            return result;
        }

        if (homeTeam instanceof FootballTeam && awayTeam instanceof  FootballTeam) {
            FootballTeam homeFootballTeam = (FootballTeam) homeTeam;
            FootballTeam awayFootballTeam = (FootballTeam) awayTeam;

            if (validateFootballStats(homeFootballTeam, awayFootballTeam)) {
                result.add(new StatComparison(res.getString(R.string.label_shots), homeFootballTeam.shots, awayFootballTeam.shots));
                result.add(new StatComparison(res.getString(R.string.label_shots_on), homeFootballTeam.shots_on, awayFootballTeam.shots_on));
                result.add(new StatComparison(res.getString(R.string.label_corners), homeFootballTeam.corners, awayFootballTeam.corners));
                result.add(new StatComparison(res.getString(R.string.label_offsides), homeFootballTeam.offsides, awayFootballTeam.offsides));
                result.add(new StatComparison(res.getString(R.string.label_fouls), homeFootballTeam.fouls, awayFootballTeam.fouls));
                result.add(new StatComparison(res.getString(R.string.label_yellow_cards), homeFootballTeam.yellow_cards, awayFootballTeam.yellow_cards));
                result.add(new StatComparison(res.getString(R.string.label_red_cards), homeFootballTeam.red_cards, awayFootballTeam.red_cards));
            }
        } else if (homeTeam instanceof RugbyTeam && awayTeam instanceof  RugbyTeam) {

            RugbyTeam homeRugbyTeam = (RugbyTeam) homeTeam;
            RugbyTeam awayRugbyTeam = (RugbyTeam) awayTeam;

            if (validateRugbyStats(homeRugbyTeam, awayRugbyTeam)) {
                result.add(new StatComparison(res.getString(R.string.label_tries), homeRugbyTeam.tries, awayRugbyTeam.tries));
                result.add(new StatComparison(res.getString(R.string.label_conversions), homeRugbyTeam.conversions, awayRugbyTeam.conversions));
                result.add(new StatComparison(res.getString(R.string.label_penalties), homeRugbyTeam.penalties, awayRugbyTeam.penalties));
                result.add(new StatComparison(res.getString(R.string.label_drop_goals), homeRugbyTeam.drop_goals, awayRugbyTeam.drop_goals));
                result.add(new StatComparison(res.getString(R.string.label_conversion_attempts), homeRugbyTeam.conversion_attempts, awayRugbyTeam.conversion_attempts));
                result.add(new StatComparison(res.getString(R.string.label_penalty_attempts), homeRugbyTeam.penalty_attempts, awayRugbyTeam.penalty_attempts));
                result.add(new StatComparison(res.getString(R.string.label_drop_goal_attempts), homeRugbyTeam.drop_goal_attempts, awayRugbyTeam.drop_goal_attempts));
                result.add(new StatComparison(res.getString(R.string.label_yellow_cards), homeRugbyTeam.yellow_cards, awayRugbyTeam.yellow_cards));
                result.add(new StatComparison(res.getString(R.string.label_red_cards), homeRugbyTeam.red_cards, awayRugbyTeam.red_cards));
            }
        }

        return result;
    }


    /**
     * True only when all fourteen football values, seven per team, are present, so no row carries
     * a null count.
     */
    private boolean validateFootballStats(FootballTeam homeFootballTeam, FootballTeam awayFootballTeam) {
        return homeFootballTeam.shots != null &&
                homeFootballTeam.shots_on != null &&
                homeFootballTeam.corners != null &&
                homeFootballTeam.offsides != null &&
                homeFootballTeam.fouls != null &&
                homeFootballTeam.yellow_cards != null &&
                homeFootballTeam.red_cards != null &&
                awayFootballTeam.shots != null &&
                awayFootballTeam.shots_on != null &&
                awayFootballTeam.corners != null &&
                awayFootballTeam.offsides != null &&
                awayFootballTeam.fouls != null &&
                awayFootballTeam.yellow_cards != null &&
                awayFootballTeam.red_cards != null;
    }

    /**
     * The same check for rugby, across eighteen values, nine per team.
     */
    private boolean validateRugbyStats(RugbyTeam homeRugbyTeam, RugbyTeam awayRugbyTeam) {
        return homeRugbyTeam.tries != null &&
                homeRugbyTeam.conversions != null &&
                homeRugbyTeam.penalties != null &&
                homeRugbyTeam.drop_goals != null &&
                homeRugbyTeam.conversion_attempts != null &&
                homeRugbyTeam.penalty_attempts != null &&
                homeRugbyTeam.drop_goal_attempts != null &&
                homeRugbyTeam.yellow_cards != null &&
                homeRugbyTeam.red_cards != null &&
                awayRugbyTeam.tries != null &&
                awayRugbyTeam.conversions != null &&
                awayRugbyTeam.penalties != null &&
                awayRugbyTeam.drop_goals != null &&
                awayRugbyTeam.conversion_attempts != null &&
                awayRugbyTeam.penalty_attempts != null &&
                awayRugbyTeam.drop_goal_attempts != null &&
                awayRugbyTeam.yellow_cards != null &&
                awayRugbyTeam.red_cards != null;
    }

    /**
     * Splits each team's shootout kicks into panels of up to five, and merges them so that panel i
     * holds the home and away kicks from the same slice. Non-football teams, or a missing shootout
     * array on either side, give an empty list. A kick is marked as scored only when its stored
     * value is exactly 1.
     */
    private ArrayList<PenaltyShootoutPanel> getPenaltyShootoutPanelList(T homeTeam, T awayTeam) {
        ArrayList<PenaltyShootoutPanel> result = new ArrayList<>();

        if (!(homeTeam instanceof FootballTeam) || !(awayTeam instanceof  FootballTeam)) {
            return result;
        }

        FootballTeam homeFootballTeam = (FootballTeam) homeTeam;
        FootballTeam awayFootballTeam = (FootballTeam) awayTeam;

        if (homeFootballTeam.shootout == null || awayFootballTeam.shootout == null) {
            return result;
        }

        // Each panel holds up to five kicks per team
        int roundCount;
        // The longer array sets the panel count, rounded up: 7 home kicks against 6 away gives 7 /
        // 5 + 1 = 2 panels. Equal lengths take the away branch, which gives the same count.
        if (homeFootballTeam.shootout.length > awayFootballTeam.shootout.length) {
            roundCount = homeFootballTeam.shootout.length / 5
                    + (homeFootballTeam.shootout.length % 5 > 0 ? 1 : 0);
        } else {
            roundCount = awayFootballTeam.shootout.length / 5
                    + (awayFootballTeam.shootout.length % 5 > 0 ? 1 : 0);
        }

        // Home team first
        for (int i = 0; i < roundCount; i++) {
            // A slice is a full five when the array reaches the slice end, and the remainder
            // otherwise. With 7 kicks, panel 1 takes 7 % 5 = 2 kicks starting at index 5.
            int size = homeFootballTeam.shootout.length >= ((i * 5) + 5)?
                    5 : homeFootballTeam.shootout.length % 5;
            // Skips panels that start past the end of this team's kicks. With 3 home kicks and two
            // panels, 3 < 5 skips panel 1. A team with exactly 5 kicks is not skipped for panel 1;
            // it gets an empty slice, so that panel has no home scores set.
            if (homeFootballTeam.shootout.length < (i * 5) || homeFootballTeam.shootout.length < 0) {
                continue;
            }

            int[] shots = Arrays.copyOfRange(homeFootballTeam.shootout, (i * 5), (i * 5) + size);
            PenaltyShootoutPanel panel = new PenaltyShootoutPanel();

            // The position within the slice picks which of the five home slots is set; slots with
            // no kick are not touched.
            for (int index = 0; index < shots.length; index++) {
                switch (index) {
                    case 0:
                        panel.setHome_score_1(shots[index] == 1);
                        break;
                    case 1:
                        panel.setHome_score_2(shots[index] == 1);
                        break;
                    case 2:
                        panel.setHome_score_3(shots[index] == 1);
                        break;
                    case 3:
                        panel.setHome_score_4(shots[index] == 1);
                        break;
                    case 4:
                        panel.setHome_score_5(shots[index] == 1);
                        break;
                }
            }

            // Every home panel gets the same match total, not a count for that panel.
            if (homeFootballTeam.penalties != null) {
                panel.setHomeTotalPenalties(homeFootballTeam.penalties);
            }

            result.add(panel);
        }

        // Away team second
        for (int i = 0; i < roundCount; i++) {
            int size = awayFootballTeam.shootout.length >= ((i * 5) + 5)?
                    5 : awayFootballTeam.shootout.length % 5;
            if (awayFootballTeam.shootout.length < (i * 5) || awayFootballTeam.shootout.length < 0) {
                continue;
            }

            int[] shots = Arrays.copyOfRange(awayFootballTeam.shootout, (i * 5), (i * 5) + size);
            PenaltyShootoutPanel panel;

            // Reuses the home panel at the same index when one exists, and otherwise makes a new
            // one. Home skips only trailing panels and this loop runs in order, so index i is
            // never past the list's end when a panel is inserted.
            if (result.size() > 0 && result.size() > i) {
                panel = result.get(i);
            } else {
                panel = new PenaltyShootoutPanel();
            }

            for (int index = 0; index < shots.length; index++) {
                switch (index) {
                    case 0:
                        panel.setAway_score_1(shots[index] == 1);
                        break;
                    case 1:
                        panel.setAway_score_2(shots[index] == 1);
                        break;
                    case 2:
                        panel.setAway_score_3(shots[index] == 1);
                        break;
                    case 3:
                        panel.setAway_score_4(shots[index] == 1);
                        break;
                    case 4:
                        panel.setAway_score_5(shots[index] == 1);
                        break;
                }
            }

            // As for home, each panel carries the whole-match away total.
            if (awayFootballTeam.penalties != null) {
                panel.setAwayTotalPenalties(awayFootballTeam.penalties);
            }

            // Removing and re-adding at i replaces the entry in place and keeps panel order
            // aligned with the slice index; a new panel is simply inserted at i.
            if (result.size() > 0 && result.size() > i) {
                result.remove(i);
            }

            result.add(i, panel);
        }

        return result;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
