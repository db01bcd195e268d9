/*
 * Shows a golf leaderboard as a list of players and opens a player's scorecard screen when a row
 * is tapped. newInstance packs the player list and a fixture id into the fragment arguments, and
 * onCreate reads them back into fields. onViewCreated then builds the list with sticky headers and
 * dividers, and either hands the players to the adapter or shows the error text when the list is
 * null or empty. The click handler uses the fixture id stored by onCreate, which runs before
 * onViewCreated.
 */
package com.zenterex.android.phone.fragments.match_detail.golf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.GolfPhoneResultDetailActivity;
import com.zenterex.android.phone.adapters.LeaderboardAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPerson;

import java.util.ArrayList;

public class LeaderboardFragment extends DaggerFragment{
    /**
     * Argument key for the player list; the click handler reuses the same key for the scorecard id
     * in the bundle it sends to the detail screen.
     */
    public static final String ARG_LEADERBOARD = "ARG_LEADERBOARD";
    public static final String ARG_PLAYER_NAME = "ARG_PLAYER_NAME";
    /**
     * Key under which the whole detail bundle is nested in the intent extras, so the detail screen
     * reads one bundle instead of separate extras.
     */
    public static final String ARG_PLAYER_BUNDLE = "ARG_PLAYER_BUNDLE";


    @BindView(R.id.fragment_golf_leaderboard_listview) RecyclerView mListView;
    @BindView(R.id.fragment_error) TextView mErrorText;
    /**
     * Null when the fragment has no arguments or no list under the key; onViewCreated treats null
     * the same as an empty list.
     */
    @Nullable private ArrayList<GolfPerson> mLeaderBoard;
    /**
     * Fixture id read from the arguments and forwarded unchanged to the scorecard screen on each
     * tap.
     */
    private String mFixtureId;
    public LeaderboardFragment() {}

    public static LeaderboardFragment newInstance(ArrayList<GolfPerson> leaderBoardArrayList, String fixtureId) {
        LeaderboardFragment fragment = new LeaderboardFragment();
        // Giving the bundle this class loader lets it resolve the GolfPerson parcelable class when
        // the list is read back.
        Bundle args = new Bundle(LeaderboardFragment.class.getClassLoader());
        args.putParcelableArrayList(ARG_LEADERBOARD, leaderBoardArrayList);
        // The fixture key is written as a literal here, in onCreate and in the click handler, so
        // all three must match.
        args.putString("ARG_FIXTURE_ID", fixtureId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getParcelableArrayList returns null when the key is missing, which is why
            // mLeaderBoard is nullable.
            mLeaderBoard = getArguments().getParcelableArrayList(ARG_LEADERBOARD);
            mFixtureId = getArguments().getString("ARG_FIXTURE_ID");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_golf_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Create adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(linearLayoutManager);
        final LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter();

        //set stable ids
        leaderboardAdapter.setHasStableIds(true);

        //Configure the list for the adapter
        StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(leaderboardAdapter);
        // The sticky header decoration is built from the same adapter, so header grouping follows
        // the leaderboard data.
        mListView.addItemDecoration(stickyHeaderDecoration);

        //Create separators
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mListView.getContext(), linearLayoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(mListView.getContext(), R.drawable.light_grey_divider);

        // getDrawable can return null, and then the divider keeps its default drawable.
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
        }
        mListView.addItemDecoration(dividerItemDecoration);

        //Initialise adapter
        if (mLeaderBoard != null && mLeaderBoard.size() > 0) {
            leaderboardAdapter.setLeaderboard(mLeaderBoard);
            mErrorText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mErrorText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        // The adapter reports the tapped position, and the player at that position supplies the
        // scorecard id and name.
        leaderboardAdapter.setOnItemClickListener(position -> {
            final GolfPerson golfPerson = leaderboardAdapter.getItem(position);
            String scorecardId = golfPerson.scorecard_id;
            // First and last name are joined with one space; for example "Ana" and "Lee" give "Ana
            // Lee".
            String playerName = golfPerson.first_name + " " + golfPerson.last_name;
            // A tap on a player whose scorecard id is null or empty does nothing, so no detail
            // screen opens.
            if (scorecardId != null && !scorecardId.isEmpty()) {
                Intent intent = new Intent(getActivity(), GolfPhoneResultDetailActivity.class);
                Bundle args = new Bundle();
                args.putString(ARG_LEADERBOARD, scorecardId);
                args.putString("ARG_FIXTURE_ID", mFixtureId);
                args.putString(ARG_PLAYER_NAME, playerName);
                intent.putExtra(ARG_PLAYER_BUNDLE, args);
                startActivity(intent);
            }
        });

        //Set the adapter via the view
        mListView.setAdapter(leaderboardAdapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
