/*
 * Shows one tennis tournament's fixture details. The fixture id and optional header text come from
 * the launching intent, and a loader fetches a TennisFixtureDetails from a URL built from that id.
 * Each result, from the loader or the cache, goes through handleFixtureResponse. That method
 * updates the header, the share text and the options menu, and feeds the rounds to a pager that
 * has at most one page. mTitles drives the pager: it starts empty and gets the rounds title only
 * once data with at least one round arrives. The rounds fragment reaches back through ListUpdater
 * to control the expand/collapse button.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.BaseDetailActivity;
import com.zenterex.android.phone.fragments.match_detail.tennis.TennisRoundsFragment;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.FixtureDetailLoader;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisFixtureDetails;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisMatch;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisRound;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.CacheUtils;
import com.zenterex.android.phone.widgets.FixedViewPager;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Uses loader id 0 for both the first load and every restart, so all results arrive in
 * onLoadFinished.
 */
public class TennisDetailActivity extends BaseDetailActivity implements LoaderManager.LoaderCallbacks<TennisFixtureDetails>, TennisRoundsFragment.ListUpdater {

    /**
     * Both extras are optional. When present, their text fills the header before any data loads,
     * and handleFixtureResponse then leaves those non-empty fields untouched.
     */
    public static final String INTENT_EXTRA_TOURNAMENT_NAME = "INTENT_EXTRA_TOURNAMENT_NAME";
    public static final String INTENT_EXTRA_TOURNAMENT_CATEGORY = "INTENT_EXTRA_TOURNAMENT_CATEGORY";
    /**
     * These fields are filled by the generated view binding and set back to null on unbind, which
     * is why the runnables and ListUpdater methods check for null.
     */
    @BindView(R.id.tennis_match_detail_tournament_name)
    TextView mTournamentNameText;
    @BindView(R.id.tennis_match_detail_tournament_category)
    TextView mTournamentCategoryText;
    @BindView(R.id.tennis_match_detail_location)
    TextView mTournamentLocationText;
    @BindView(R.id.tennis_match_detail_expand_collapse_button)
    TextView mExpandCollapseRoundsButton;
    @BindView(R.id.inc_match_detail_viewpager)
    FixedViewPager mViewPager;
    @BindView(R.id.inc_match_detail_tabstrip)
    TabLayout mPagerSlidingTabStrip;
    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.inc_match_detail_empty_message)
    TextView mEmptyMessageTextView;
    private CacheUtils mCacheUtils;
    private String mFixtureId;
    private TennisFixtureDetails mFixtureDetails;
    /**
     * String resource ids of the pager pages, in page order; the adapter takes its count and
     * titles from here. Only the rounds title is ever added, and never twice.
     */
    private ArrayList<Integer> mTitles = new ArrayList<>();
    /**
     * Stays empty until the first match of a response has a location and no postponed-type status
     * is set; while empty, the share item is hidden.
     */
    private String mShareText = "";
    /**
     * Set by startRefreshing and cleared by endRefreshing, so the refresh menu item cannot start a
     * second load while one is pending.
     */
    private boolean mLoading;
    private TennisPagerAdapter mTennisPagerAdapter;
    /**
     * The handler is bound to the looper of the thread that builds the activity. Start is posted
     * 100 ms late and stop 1000 ms late. For example, a load that ends 50 ms after a tap posts the
     * stop for 1050 ms, so the bar still starts at 100 ms and then stops.
     */
    private Handler mHandlerRefreshing = new Handler();
    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPaging != null)
                mProgressBarPaging.progressiveStart();
        }
    };
    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPaging != null)
                mProgressBarPaging.progressiveStop();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tennis_detail);

        initialiseActionBar(mToolbar);

        if (getIntent().hasExtra(BaseMatchDetailActivity.INTENT_FIXTURE_ID)) {
            mFixtureId = getIntent().getStringExtra(BaseMatchDetailActivity.INTENT_FIXTURE_ID);
        }

        if (getIntent().hasExtra(INTENT_EXTRA_TOURNAMENT_NAME)) {
            mTournamentNameText.setText(getIntent().getStringExtra(INTENT_EXTRA_TOURNAMENT_NAME));
        }

        if (getIntent().hasExtra(INTENT_EXTRA_TOURNAMENT_CATEGORY)) {
            mTournamentCategoryText.setText(getIntent().getStringExtra(INTENT_EXTRA_TOURNAMENT_CATEGORY));
        }

        mCacheUtils = new CacheUtils(getApplicationContext());

        mTennisPagerAdapter = new TennisPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mTennisPagerAdapter);
        mViewPager.addOnPageChangeListener(mTennisPagerAdapter);
        mViewPager.setCurrentItem(0);
        mPagerSlidingTabStrip.setupWithViewPager(mViewPager);

        // Shows the bar only while its animation runs, so it takes no space when idle.
        mProgressBarPaging.setSmoothProgressDrawableCallbacks(new SmoothProgressDrawable.Callbacks() {
            @Override
            public void onStop() {
                mProgressBarPaging.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                mProgressBarPaging.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // initLoader reuses an existing loader with id 0 and its last result instead of fetching
        // again, so returning to the screen does not reload. mFixtureId must already be set by
        // onCreate.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public void stopProgressBar() {
        endRefreshing();
    }

    @NonNull
    @Override
    public Loader<TennisFixtureDetails> onCreateLoader(int id, Bundle args) {
        // The TypeToken carries the full generic type for Gson parsing. The URL is fixed when the
        // loader is created, so a new fixture id needs restartLoader.
        return new FixtureDetailLoader<>(this, APIHelper.getFixtureDetailUrl(mFixtureId), false, new TypeToken<TennisFixtureDetails>() {
        });
    }

    @Override
    public void onLoadFinished(@NonNull Loader<TennisFixtureDetails> loader, TennisFixtureDetails data) {
        // data may be null; handleFixtureResponse then shows the empty or offline message instead
        // of the pager.
        stopProgressBar();

        mFixtureDetails = data;

        handleFixtureResponse();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<TennisFixtureDetails> loader) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // refresh(false) bypasses the cache and restarts the loader. The flag set by
                // startRefreshing blocks further taps until onLoadFinished clears it.
                if (!mLoading) {
                    refresh(false);
                    startRefreshing();
                }
                break;

            case R.id.menu_share:
                // Sends the current share text as plain text to an app that handles ACTION_SEND.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, mShareText);
                intent.setType("text/plain");
                startActivity(intent);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Prepared again each time the menu opens: the items are added only once.
        if (menu.findItem(R.id.menu_share) == null) {
            getMenuInflater().inflate(R.menu.detail, menu);
        }

        // Without details, only the share item is hidden and check-in keeps its current
        // visibility. With details, share appears only for non-empty share text, and check-in is
        // hidden for the Golf, Motorsport and Tennis class names, compared without case.
        MenuItem menuItemCheckin = menu.findItem(R.id.menu_checkin);
        MenuItem menuItemShare = menu.findItem(R.id.menu_share);

        if (mFixtureDetails != null) {
            if (mShareText.isEmpty()) {
                menuItemShare.setVisible(false);
            } else {
                menuItemShare.setVisible(true);
            }
            if (mFixtureDetails.getClass_name().equalsIgnoreCase("Golf")
                    || mFixtureDetails.getClass_name().equalsIgnoreCase("Motorsport")
                    || mFixtureDetails.getClass_name().equalsIgnoreCase("Tennis")) {
                menuItemCheckin.setVisible(false);
            } else {
                menuItemCheckin.setVisible(true);
            }
        } else {
            menuItemShare.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Does nothing without a fixture id. With useCache and a cache entry, the cached copy is shown
     * at once and no network load starts. If there is no entry, or it reads back as null, the
     * loader restarts. For example, useCache true with an unreadable entry gives cached true,
     * mFixtureDetails null, and then restartLoader.
     */
    public void refresh(boolean useCache) {
        if (mFixtureId == null) {
            return;
        }

        String fixtureUrl = APIHelper.getFixtureDetailUrl(mFixtureId);
        boolean cached = useCache && mCacheUtils.hasCachedData(fixtureUrl);

        if (cached) {
            mFixtureDetails = mCacheUtils.readCachedData(fixtureUrl, new TypeToken<TennisFixtureDetails>() {
            });
            if (mFixtureDetails != null) {
                handleFixtureResponse();
            }
        }
        if (!cached || mFixtureDetails == null) {
            getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    private void handleFixtureResponse() {

        // Make sure the menu matches the current fixture
        invalidateOptionsMenu();

        if (mFixtureDetails != null) {
            // Six statuses map to a label, and any other status leaves it empty. A non-empty label
            // replaces the location text and skips building share text, so the share item stays
            // hidden on a first load of a postponed fixture.
            String postponedLabel = "";
            switch (mFixtureDetails.getStatusCode()) {
                case POSTPONED:
                    postponedLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_postponed));
                    break;

                case DELAYED:
                    postponedLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_delayed));
                    break;

                case SUSPENDED:
                    postponedLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_suspended));
                    break;

                case CANCELLED:
                    postponedLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_cancelled));
                    break;

                case ABANDONED:
                    postponedLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_abandoned));
                    break;

                case FORFEITED:
                    postponedLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_forfeited));
                    break;

                default:
                    break;
            }
            // Only the first match of the first round feeds the header fields; the name and
            // category only while the card left them empty.
            if (mFixtureDetails.getRounds() != null && mFixtureDetails.getRounds().size() > 0) {
                TennisRound round = mFixtureDetails.getRounds().get(0);
                // Repeated responses must not add a second page, so the pager count stays at one.
                if (!mTitles.contains(R.string.label_rounds)) {
                    mTitles.add(R.string.label_rounds);
                }

                // A first round with no matches still adds the rounds page but leaves the header
                // and share text unchanged.
                if (mFixtureDetails.getRounds().get(0).getMatches() != null && mFixtureDetails.getRounds().get(0).getMatches().size() > 0) {
                    TennisMatch tennisMatch = round.getMatches().get(0);

                    if (!postponedLabel.isEmpty()) {
                        mTournamentLocationText.setText(postponedLabel);
                    } else if (tennisMatch.getLocation() != null) {
                        mTournamentLocationText.setText(tennisMatch.getLocation());
                        mShareText = generateShareText(tennisMatch);
                    }

                    if(TextUtils.isEmpty(mTournamentNameText.getText()))
                        mTournamentNameText.setText(tennisMatch.getName());
                    if(TextUtils.isEmpty(mTournamentCategoryText.getText()))
                        mTournamentCategoryText.setText(tennisMatch.getCategory());
                }
            }
            // With details present, the pager is shown even when there are no rounds, and it then
            // has zero pages.
            mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mEmptyMessageTextView.setVisibility(View.GONE);
        } else {
            // Show no data error message
            if (Generic.isNetworkAvailable(this)) {
                mEmptyMessageTextView.setText(Generic.getDetailNoDataErrorMessage(getSportType()));
            } else {
                mEmptyMessageTextView.setText(R.string.label_no_network_connection);
            }
            mPagerSlidingTabStrip.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mEmptyMessageTextView.setVisibility(View.VISIBLE);
        }

        // The fragment is built lazily in getItem. On the first response it is still null and gets
        // its rounds through newInstance; later responses push rounds through updateTennisRounds.
        // notifyDataSetChanged makes the pager read the new count after mTitles changed (0 to 1 on
        // first data).
        if (mTennisPagerAdapter.getCount() > 0) {
            if (mTennisPagerAdapter.tennisRoundsFragment != null && mFixtureDetails != null) {
                mTennisPagerAdapter.tennisRoundsFragment.updateTennisRounds(mFixtureDetails.getRounds());
            }
            mTennisPagerAdapter.notifyDataSetChanged();
        }
    }

    private void startRefreshing() {
        mLoading = true;
        // Cancels any pending stop so a stop queued by the previous load cannot halt the new
        // animation.
        mHandlerRefreshing.removeCallbacks(mRunEndRefreshing);
        mHandlerRefreshing.postDelayed(mRunStartRefreshing, 100);
    }

    private void endRefreshing() {
        mLoading = false;
        mHandlerRefreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    /**
     * RESULT gives the result text, FIXTURE and POSTPONED give the coming-up text, and LIVE or any
     * other status gives the live text. A null status gives an empty string, which hides the share
     * item.
     */
    private String generateShareText(TennisMatch match) {
        String shareTxt = "";
        Constants.STATUS_CODE_FIXTURE fxStatus = match.getStatusCode();
        if (fxStatus != null) {
            if (fxStatus == Constants.STATUS_CODE_FIXTURE.RESULT) {
                shareTxt = getResultShareText(match);
            } else if (fxStatus == Constants.STATUS_CODE_FIXTURE.FIXTURE) {
                shareTxt = getComingUpShareText(match);
            } else if (fxStatus == Constants.STATUS_CODE_FIXTURE.LIVE) {
                shareTxt = getLiveShareText(match);
            } else if (fxStatus == Constants.STATUS_CODE_FIXTURE.POSTPONED) {
                shareTxt = getComingUpShareText(match);
            } else {
                shareTxt = getLiveShareText(match);
            }
        }
        return shareTxt;
    }

    public String getLiveShareText(TennisMatch tennisMatch) {
        return String.format(getString(R.string.label_i_am_currently_following), tennisMatch.getName());
    }

    /**
     * Fills the tournament name and the match date, formatted with the Constants.EE_dd_MMM_yyyy
     * pattern.
     */
    private String getComingUpShareText(TennisMatch tennisMatch) {
        return String.format(getString(R.string.label_tournament_coming_up), tennisMatch.getName(),
                tennisMatch.getDate().toString(Constants.EE_dd_MMM_yyyy));
    }

    /**
     * Fills the tournament name and the match summary.
     */
    private String getResultShareText(TennisMatch tennisMatch) {
        return String.format(getString(R.string.label_final_result_for_tennis), tennisMatch.getName(),
                tennisMatch.getSummary());
    }

    /**
     * Called by the rounds fragment as its rows expand or collapse. The button text names the
     * action a click will perform next.
     */
    @Override
    public void setButtonExpandedState() {
        if (mExpandCollapseRoundsButton != null) {
            mExpandCollapseRoundsButton.setText(R.string.label_collapse_all);
        }
    }

    @Override
    public void setButtonCollapsedState() {
        if (mExpandCollapseRoundsButton != null) {
            mExpandCollapseRoundsButton.setText(R.string.label_expand_all);
        }
    }

    @Override
    public void setButtonExpandCollapseListener(View.OnClickListener listener) {
        if (mExpandCollapseRoundsButton != null) {
            mExpandCollapseRoundsButton.setOnClickListener(listener);
        }
    }

    /**
     * Also serves as the pager's page listener so it can record the selected page for analytics.
     * page starts at 0 until a page is selected.
     */
    private class TennisPagerAdapter extends FixedFragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private int page;
        TennisRoundsFragment tennisRoundsFragment;

        TennisPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int number) {
            // Returns null while no details are loaded or for a title it does not know.
            if (mFixtureDetails == null) {
                return null;
            }
            switch (mTitles.get(number)) {
                case R.string.label_rounds:
                    // Only one rounds fragment is kept and reused, so handleFixtureResponse can
                    // update it in place.
                    if (tennisRoundsFragment == null) {
                        tennisRoundsFragment = TennisRoundsFragment.newInstance(mFixtureDetails.getRounds());
                    }
                    return tennisRoundsFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (object instanceof TennisRoundsFragment) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitles.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Logs the rounds screen only once scrolling settles, so swipes in progress are not
            // counted.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mTitles.get(page) == R.string.label_rounds) {
                    mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_TENNIS_ROUNDS_SCREEN,
                            mFixtureDetails.getClass_name().toLowerCase(), mTournamentName);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            page = position;
        }
    }

    /**
     * Used for the sport-specific no-data message.
     */
    public String getSportType() {
        return "Tennis";
    }
}
