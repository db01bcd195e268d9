/*
 * Shows one golf player's scorecard, with a pager tab per round. Player name, fixture id and
 * player id come from a bundle extra on the launching intent. A single loader fetches the
 * scorecard from a URL built from the two ids, reading the cache only when the activity is
 * recreated. `onLoadFinished` stores the scorecard, which the inner pager adapter reads for its
 * page count, fragments and titles. A task is then posted to move the pager to the last round once
 * pages exist.
 */
package com.zenterex.android.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.sport_detail.GolfPhonePlayerResultFragment;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPersonScorecard;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.widgets.FixedViewPager;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Locale;

import javax.inject.Inject;

import net.hockeyapp.android.Tracking;

public class GolfPhoneResultDetailActivity extends BaseDetailActivity implements LoaderManager.LoaderCallbacks<GolfPersonScorecard> {

    @Inject
    AppData mAppData;

    @BindView(R.id.golf_phone_viewpager)
    FixedViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.golfphone_player_indicator)
    TabLayout mIndicator;
    @BindView(R.id.golf_player_loading_indicator)
    SmoothProgressBar mSmoothProgressBar;
    @BindView(R.id.golf_message_no_data)
    TextView mEmptyMessage;

    private String mFixtureId;
    private String mPlayerId;
    private String mPlayerFullName;
    private HolesPagerAdapter mAdapter;
    private GolfPersonScorecard mGolfPersonScorecard;
    private boolean mShouldScrollRoundsToLast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golf_phone_resultdetail);

        // Falls back to an empty tournament name for analytics when none is selected.
        String tournamentName = (mAppData.getCurrentTournament() != null) ? mAppData.getCurrentTournament().name : "";
        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_GOLF_SCORECARD_SCREEN, mAppData.getCurrentSport().name(), tournamentName);

        initialiseActionBar(mToolbar);

        Intent intent = getIntent();
        // Without this extra all three fields stay null and are passed unchanged to the title
        // check and the URL helper.
        if (intent.getBundleExtra("ARG_PLAYER_BUNDLE") != null) {
            Bundle playerBundle = intent.getBundleExtra("ARG_PLAYER_BUNDLE");
            mPlayerFullName = playerBundle.getString("ARG_PLAYER_NAME");
            mFixtureId = playerBundle.getString("ARG_FIXTURE_ID");
            // The player id is read from the `ARG_LEADERBOARD` key of the bundle.
            mPlayerId = playerBundle.getString("ARG_LEADERBOARD");
        }

        if (mPlayerFullName != null) {
            setActionBarTitle(mPlayerFullName, null);
        }

        mAdapter = new HolesPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mIndicator.setupWithViewPager(mViewPager);
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mEmptyMessage.setVisibility(View.GONE);
        // The pager stays hidden until a non-null scorecard arrives, and the message until a null
        // one does.
        mViewPager.setVisibility(View.GONE);

        if (savedInstanceState == null) {
            mShouldScrollRoundsToLast = true;
        }
        mSmoothProgressBar.progressiveStart();

        Bundle args = new Bundle();
        // A fresh launch requests the network result, while a recreation from saved state allows
        // the cached copy.
        args.putBoolean("USE_CACHE", savedInstanceState != null);
        // `initLoader` keeps an existing loader with id 0 across recreation and delivers its
        // result again, instead of starting a new request.
        getSupportLoaderManager().initLoader(0, args, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, acts as back.
        onBackPressed();
        return true;
    }

    @NonNull
    @Override
    public Loader<GolfPersonScorecard> onCreateLoader(int id, Bundle args) {
        String url = APIHelper.getGolfScoreCardUrl(mFixtureId, mPlayerId);
        return new BaseAsyncLoader<>(this,
                url, args.getBoolean("USE_CACHE", false), new TypeToken<GolfPersonScorecard>() {
        }, BaseAsyncLoader.RequestType.GET);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<GolfPersonScorecard> loader, GolfPersonScorecard data) {
        mSmoothProgressBar.progressiveStop();
        mGolfPersonScorecard = data;
        if (mGolfPersonScorecard != null) {
            mViewPager.setVisibility(View.VISIBLE);
            mSmoothProgressBar.setVisibility(View.GONE);
            // Makes the pager re-read `getCount` from the scorecard just stored.
            mAdapter.notifyDataSetChanged();
            mShouldScrollRoundsToLast = true;
        } else {
            mEmptyMessage.setVisibility(View.VISIBLE);
            mSmoothProgressBar.setVisibility(View.GONE);
            mShouldScrollRoundsToLast = false;
        }

        // Posted so it runs after the pager has laid out the pages added by
        // `notifyDataSetChanged`. The child-count check skips it when no page view exists yet.
        new Handler().post(() -> {
            if (mShouldScrollRoundsToLast && mViewPager.getChildCount() > 0) {
                // The index is the round count, one past the last position, and `ViewPager` clamps
                // it to the last page; for example, with 4 rounds, item 4 becomes item 3. The flag
                // is reset so this runs once per load.
                int lastRoundIndex = (mGolfPersonScorecard.rounds != null) ? mGolfPersonScorecard.rounds.size() : 0;
                mShouldScrollRoundsToLast = false;
                mViewPager.setCurrentItem(lastRoundIndex);
            }
        });
    }

    @Override
    public void onLoaderReset(@NonNull Loader<GolfPersonScorecard> loader) {

    }

    @Override
    protected void onResume() {
        Tracking.startUsage(this);
        super.onResume();

    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();

    }

    /**
     * Every method reads the outer `mGolfPersonScorecard` at call time, so the pager shows no
     * pages until a scorecard with rounds is loaded.
     */
    private class HolesPagerAdapter extends FragmentPagerAdapter {

        HolesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return (mGolfPersonScorecard != null && mGolfPersonScorecard.rounds != null) ?
                    mGolfPersonScorecard.rounds.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds one result fragment from the round at this position.
            return GolfPhonePlayerResultFragment.newInstance(mGolfPersonScorecard.rounds.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title formats the round's number into the round label using the device's default
            // locale.
            return String.format(Locale.getDefault(), getResources().getString(R.string.label_round_number), mGolfPersonScorecard.rounds.get(position).number);
        }
    }
}
