/*
 * Shows a motorsport event: a header with name, location, date or status, a progress bar, and a
 * tab pager of grid, race and video fragments. onCreate wires the pager adapter and starts the
 * progress bar. When onHaveFixtureData delivers a fixture, it fills the header, sets the status
 * message, rebuilds mTitles and notifies the adapter. mTitles holds string resource ids that serve
 * both as tab keys and as tab labels: the adapter maps each id to a fragment, and the share text
 * and analytics code read the same mFixture. mLoading blocks a menu refresh while one is already
 * pending.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.match_detail.VideosFragment;
import com.zenterex.android.phone.fragments.match_detail.motorsport.RaceFragment;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportPerson;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.utils.AnalyticHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Locale;

import net.hockeyapp.android.Tracking;

public class MotorsportMatchDetailActivity extends BaseMatchDetailActivity<MotorsportFixtureDetail> {

    /*********************** Member Variables (UI) *************************/
    @BindView(R.id.activity_motorsport_detail_motorsport_name)
    TextView mTournamentName;

    @BindView(R.id.activity_motorsport_detail_motorsport_location)
    TextView mLocation;

    @BindView(R.id.activity_motorsport_detail_motorsport_detail)
    TextView mDate;

    @BindView(R.id.activity_motorsport_detail_motorsport_status)
    TextView mStatus;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;

    /*********************** Member Variables (Other) *************************/
    private MotorSportViewPagerAdapter mMotorAdapter;

    /**
     * Set from the fixture name each time data arrives; it is read only by the header text.
     */
    private String mName;

    /**
     * Starts empty and is replaced in onHaveFixtureData before the adapter is notified, so each
     * RaceFragment created afterwards gets the message for the current status.
     */
    private String mStatusMessage = "";

    /**
     * True from startRefreshing until endRefreshing; while true, the refresh menu item is ignored.
     */
    private boolean mLoading = false;

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * activity, so both runnables run on that thread.
     */
    private Handler mHandlerRefreshing = new Handler();

    /*********************** Methods *************************/
    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            // The delayed runnable can fire after the views are unbound, when the field is null,
            // so the check avoids a crash.
            if (mProgressBarPaging != null) {
                mProgressBarPaging.progressiveStart();
                mProgressBarPaging.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Stops the animation and removes the bar from layout; like the start runnable, it does
     * nothing once the bar is unbound.
     */
    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPaging != null) {
                mProgressBarPaging.progressiveStop();
                mProgressBarPaging.setVisibility(View.GONE);
            }
        }
    };

    private void startRefreshing() {
        this.mLoading = true;
        // mLoading is set at once, but the bar appears only 100 ms later. Calling start twice
        // inside that window posts a second start runnable without removing the first.
        mHandlerRefreshing.removeCallbacks(mRunEndRefreshing);
        mHandlerRefreshing.postDelayed(mRunStartRefreshing, 100);
    }

    /**
     * The stop delay (1000 ms) is longer than the start delay (100 ms), so a stop requested right
     * after a start still runs after it. A new start cancels a pending stop.
     */
    private void endRefreshing() {
        // mLoading clears at once while the bar hides 1000 ms later, so the menu can start a new
        // refresh in between; that start removes the pending hide.
        this.mLoading = false;
        mHandlerRefreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first because the toolbar, pager and tab views used below come from
        // it.
        setContentView(R.layout.activity_motorsport_detail);

        initialiseActionBar(mToolbar);

        // The bar starts before any data exists; onHaveFixtureData or stopProgressBar ends it.
        startRefreshing();

        mMotorAdapter = new MotorSportViewPagerAdapter(getSupportFragmentManager());
        // The adapter is also the page-change listener, so it can track the selected page for
        // analytics.
        mViewPager.setAdapter(mMotorAdapter);
        mViewPager.addOnPageChangeListener(mMotorAdapter);

        // The tab layout takes its labels from the adapter's getPageTitle, so tabs follow mTitles
        // whenever the adapter is notified.
        mTablayout.setupWithViewPager(mViewPager);
    }

    @Override
    @NonNull
    protected String getShareText() {
        String shareText = "";
        // With no fixture the text stays empty. RESULT shares the first position, FIXTURE and
        // POSTPONED share the start time, LIVE and NONE share a following message, and other
        // statuses such as DELAYED or CANCELLED leave it empty.
        if (mFixture != null) {
            if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {
                MotorsportPerson motorsportRider = null;
                if (mFixture.positions != null && !mFixture.positions.isEmpty()) {
                    // the first position entry is shared as the result
                    motorsportRider = mFixture.positions.get(0);
                }
                // A null rider (empty or missing positions) yields an empty share text.
                shareText = getResultShareText(motorsportRider);
            } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE) {
                shareText = getComingUpShareText();
            } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE){
                shareText = getLiveShareText();
            } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.POSTPONED) {
                shareText = getComingUpShareText();
            } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.NONE) {
                shareText = getLiveShareText();
            }
        }

        return shareText;
    }

    private String getLiveShareText() {
        if (mFixture != null) {
            // The fixture name fills the string resource's format placeholder.
            return String.format(getString(R.string.label_i_am_currently_following), ((MotorsportFixtureDetail) mFixture).name);
        }

        return "";
    }

    private String getComingUpShareText() {
        String shareText = "";
        if (mFixture != null) {
            // Without a start time the text stays empty, even for a fixture that has one of the
            // coming-up statuses.
            if (mFixture.getStarts_at() != null) {
                shareText = String.format(getString(R.string.label_tournament_coming_up), ((MotorsportFixtureDetail) mFixture).name, mFixture.getStarts_at().toString(Constants.HH_mm_EE_dd_MMM));
            }
        }
        return shareText;
    }

    private String getResultShareText(MotorsportPerson motorsportRider) {
        String shareText = "";
        if (mFixture != null && motorsportRider != null) {
            // The event name, rider name and rider time fill the result string's placeholders in
            // that order.
            shareText = String.format(getString(R.string.label_final_result_for_motorsport), ((MotorsportFixtureDetail)mFixture).name, motorsportRider.name , motorsportRider.time);
        }
        return shareText;
    }

    @Override
    protected void onResume() {
        // Usage time is counted between onResume and onPause; each tracking call runs before the
        // matching super call.
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }

    @Override
    public void onHaveFixtureData(@NonNull MotorsportFixtureDetail fixture) {
        // Arriving data ends the loading state and schedules the bar to hide 1000 ms later.
        endRefreshing();

        // mFixture is stored first because the status switch, tab rules and adapter's getItem all
        // read it.
        this.mFixture = fixture;

        mName = fixture.name;

        mTournamentName.setText(mName);

        mLocation.setText(fixture.location);


        // With no start time the date view keeps its earlier text.
        if (fixture.getStarts_at() != null) {
            mDate.setText(fixture.getStarts_at().toString(Constants.EE_dd_MMM_yyyy));
        }


        // statusText stays empty for LIVE, RESULT, FIXTURE, NONE and any unlisted status, which
        // shows the date and hides the status view below.
        String statusText = "";
        Constants.STATUS_CODE_FIXTURE statusCode = mFixture.getStatusCode();
        switch (statusCode) {
            case LIVE:
                // A live-scored race gets the not-available message, and one without live scoring
                // is told the result comes at the end.
                if (mFixture.isLiveScored) {
                    mStatusMessage = getString(R.string.label_race_info_not_available);
                } else {
                    mStatusMessage = getString(R.string.label_final_result_at_the_end);
                }
                break;

            case RESULT:
            case FIXTURE:
            case NONE:
                mStatusMessage = getString(R.string.label_race_info_not_available);
                break;

            case POSTPONED:
                statusText = String.format(Locale.getDefault(), "%s", getString(R.string.label_postponed));
                // The message is filled with the lowercased race label from getSportEventType and
                // the lowercased status label; the five cases that follow use the same pattern
                // with their own label.
                mStatusMessage = String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_postponed).toLowerCase());
                break;
            case DELAYED:
                statusText = String.format(Locale.getDefault(), "%s", getString(R.string.label_delayed));
                mStatusMessage = String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_delayed).toLowerCase());
                break;
            case SUSPENDED:
                statusText = String.format(Locale.getDefault(), "%s", getString(R.string.label_suspended));
                mStatusMessage = String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_suspended).toLowerCase());
                break;
            case CANCELLED:
                statusText = String.format(Locale.getDefault(), "%s", getString(R.string.label_cancelled));
                mStatusMessage = String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_cancelled).toLowerCase());
                break;
            case ABANDONED:
                statusText = String.format(Locale.getDefault(), "%s", getString(R.string.label_abandoned));
                mStatusMessage = String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_abandoned).toLowerCase());
                break;
            case FORFEITED:
                statusText = String.format(Locale.getDefault(), "%s", getString(R.string.label_forfeited));
                mStatusMessage = String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_forfeited).toLowerCase());
                break;
            default:
                break;

        }

        // Only one of date and status is visible: a status label replaces the date.
        if (statusText.isEmpty()) {
            mDate.setVisibility(View.VISIBLE);
            mStatus.setVisibility(View.GONE);
        } else {
            mStatus.setText(statusText);
            mDate.setVisibility(View.GONE);
            mStatus.setVisibility(View.VISIBLE);
        }

        // The tab list is rebuilt from scratch on every delivery, so a refresh can add or remove
        // tabs. The order is always grid, race, video.
        mTitles.clear();

        if (fixture.grid != null && fixture.grid.size() > 0) {
            mTitles.add(R.string.label_grid);
        }

        // Any status other than FIXTURE always gets a race tab, even if positions is null or
        // empty.
        if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE) {
            // for fixtures, the race tab is only shown once positions are available
            if (fixture.positions != null && fixture.positions.size() > 0) {
                mTitles.add(R.string.label_race);
            }

        } else {
            //status code is not fixture.
            mTitles.add(R.string.label_race);
        }

        if (mFixture.hasVideos()) {
            mTitles.add(R.string.label_video);
        }

        // For example, a FIXTURE with no grid, no positions and no videos leaves mTitles empty,
        // which shows the empty view instead of tabs.
        if (mTitles.size() == 0) {

            showEmptyView(true);

        } else {

            showEmptyView(false);
        }

        // The adapter is notified after mTitles and mStatusMessage are final, so getCount and
        // getItem see the new list.
        mMotorAdapter.notifyDataSetChanged();
        // The race tab is chosen once the pager knows the titles; it is position 1 only when a
        // grid tab comes before it.
        if (mTitles.contains(R.string.label_race)) {
            mViewPager.setCurrentItem(mTitles.indexOf(R.string.label_race));
        }
    }

    @Override
    public void stopProgressBar() {
        // Goes through the same delayed hide as data arrival and also clears mLoading.
        endRefreshing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A refresh starts only when none is pending. super is still called for every item, and
        // its result is returned, including for the refresh item.
        if (item.getItemId() == R.id.menu_refresh && !mLoading) {
            refresh(false);
            startRefreshing();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @NonNull
    public TypeToken<MotorsportFixtureDetail> getTypeToken() {
        // The anonymous subclass keeps the generic type at runtime, so Gson can turn the response
        // into a MotorsportFixtureDetail.
        return new TypeToken<MotorsportFixtureDetail>() {};
    }

    @Override
    public String getSportEventType() {
        // The lowercased race label is put into the status messages built in onHaveFixtureData.
        return getString(R.string.label_race).toLowerCase();
    }

    @Override
    public String getSportType() {
        return "Motorsport";
    }

    /*********************** Inner classes *************************/

    /**
     * The ViewPager adapter for the motorsport match detail tabs
     * (grid, race and videos).
     */
    private class MotorSportViewPagerAdapter extends FixedFragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Last position reported by onPageSelected; it stays 0 until a page is selected.
         */
        private int page;

        MotorSportViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // No fragment is built before the fixture arrives; a title id that matches no case
            // also returns null.
            if (mFixture == null) {
                return null;
            }

            // The position indexes mTitles directly, so the tab order equals the order in which
            // onHaveFixtureData added titles.
            final int titleApi = mTitles.get(position);

            switch (titleApi) {

                case R.string.label_grid: {
                    // Grid and race use the same fragment type with the matching list and flag;
                    // the status message is captured when the fragment is created.
                    return RaceFragment.newInstance(((MotorsportFixtureDetail) mFixture).grid, false, mStatusMessage);
                }

                case R.string.label_race:
                    return RaceFragment.newInstance(((MotorsportFixtureDetail) mFixture).positions, true, mStatusMessage);

                case R.string.label_video:
                    // Live videos come first, then regular ones, and null or empty lists are
                    // skipped. With 2 live and 3 regular videos, the list holds 5 with the live
                    // ones at indexes 0 and 1.
                    ArrayList<Video> videos = new ArrayList<>();
                    if (((MotorsportFixtureDetail) mFixture).liveVideos != null
                            && ((MotorsportFixtureDetail) mFixture).liveVideos.size() > 0) {
                        videos.addAll(((MotorsportFixtureDetail) mFixture).liveVideos);
                    }
                    if (((MotorsportFixtureDetail) mFixture).videos != null
                            && ((MotorsportFixtureDetail) mFixture).videos.size() > 0) {
                        videos.addAll(((MotorsportFixtureDetail) mFixture).videos);
                    }
                    return VideosFragment.newInstance(videos, mFixture);
            }

            return null;
        }

        @Override
        public int getCount() {
            // Treats a null title list as zero tabs.
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The stored resource id is resolved to its label each time it is asked for.
            return getString(mTitles.get(position));
        }

        @Override
        public void onPageSelected(int position) {
            page = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Without a fixture, the sport and event names are sent as empty strings.
            String sportName = "";
            String eventName = "";
            if (mFixture != null) {
                sportName = mFixture.getSportString();
                eventName = ((MotorsportFixtureDetail) mFixture).name;
            }

            // A screen is tracked only when scrolling settles. A page outside the title list maps
            // to 0, which matches no case and tracks nothing.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // map the selected position to its tab title
                final int pageTitle = mTitles != null && page >= 0 && page < mTitles.size() ? mTitles.get(page) : 0;
                switch (pageTitle) {

                    case R.string.label_grid: {
                        // Leaderboard
                        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_MOTORSPORT_LEADERBOARD_SCREEN, sportName, eventName);
                        break;
                    }
                    case R.string.label_race:
                        // Leaderboard
                        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_MOTORSPORT_LEADERBOARD_SCREEN, sportName, eventName);
                        break;

                    case R.string.label_video:
                        // Only the video case checks for a fixture before tracking; the two
                        // leaderboard cases track with the empty names.
                        if (mFixture != null) {
                            mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_VIDEO_SCREEN, sportName, eventName);
                        }
                        break;

                }
            }

        }
    }
}
