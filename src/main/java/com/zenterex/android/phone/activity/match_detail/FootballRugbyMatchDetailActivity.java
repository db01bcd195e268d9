/*
 * Shows the detail screen for one football or rugby fixture. Each time onHaveFixtureData receives
 * fixture data, it fills the header (names, crests, score, status, favourite stars), rebuilds the
 * tab titles in mTitles and tells the nested pager adapter, which builds one fragment per title.
 * Tapping a star records the side and opens a notification dialog. Its callbacks, updateTeam and
 * delete, rewrite that team's first topic, cache it per side, store or remove the subscription
 * locally and set a flag. The next data delivery sees the flag and requests a reload instead of
 * rendering. A handler-driven progress bar covers loading, and the subscription caches, check-in
 * type and flag are kept across recreation through the saved state.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.db.DBAccessors;
import com.zenterex.android.phone.fragments.dialogs.NotificationDialogFragment;
import com.zenterex.android.phone.fragments.match_detail.VideosFragment;
import com.zenterex.android.phone.fragments.match_detail.footballrugby.CommentaryAndStatusFragment;
import com.zenterex.android.phone.fragments.match_detail.footballrugby.CommentaryFragment;
import com.zenterex.android.phone.fragments.match_detail.footballrugby.LineupsFragment;
import com.zenterex.android.phone.fragments.match_detail.footballrugby.StatsFragment;
import com.zenterex.android.phone.pojo.ss4.football.FootballFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.football.FootballTeam;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.rugby.RugbyFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.rugby.RugbyTeam;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Generic over the fixture detail type so mFixture from the base class is typed as T. Subclasses
 * must still supply getSportType, which is left abstract here.
 */
public abstract class FootballRugbyMatchDetailActivity<T extends FootballRugbyFixtureDetail> extends BaseMatchDetailActivity<T>
        implements NotificationDialogFragment.OnDialogInteractionListener{

    /**
     * Its visibility is driven by the progressive drawable callbacks set up in onCreate, not set
     * directly by the refresh helpers.
     */
    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;
    @BindView(R.id.activity_rugby_soccer_match_detail_score)
    TextView mScore;
    /**
     * Nullable views may be absent from some layout variants, so every use of them is guarded by a
     * null check.
     */
    @Nullable
    @BindView(R.id.activity_rugby_soccer_match_detai_location)
    TextView mLocation;
    @BindView(R.id.activity_rugby_soccer_match_detail_status)
    @Nullable
    TextView mStatus;
    @BindView(R.id.activity_rugby_soccer_match_detail_away_team_img)
    @Nullable
    ImageView mAwayTeamImg;
    @BindView(R.id.activity_rugby_soccer_match_detail_home_team_img)
    @Nullable
    ImageView mHomeTeamImg;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.activity_rugby_soccer_match_detail_home_team_name)
    TextView mHomeTeamLabel;
    @BindView(R.id.activity_rugby_soccer_match_detail_away_team_name)
    TextView mAwayTeamLabel;
    /**
     * Star that follows the home team; its click handler sets mIsHomeTeam to true before opening
     * the dialog.
     */
    @BindView(R.id.activity_rugby_soccer_match_detail_home_team_favourite)
    ImageView mHomeFavourite;
    @BindView(R.id.activity_rugby_soccer_match_detail_away_team_favourite)
    ImageView mAwayFavourite;
    /**
     * Also registered as the pager's page change listener, so it can send analytics for the page
     * that settles.
     */
    private FootballRugbyMatchDetailActivity<T>.FootballRugbyViewPagerAdapter mAdapter;
    /**
     * For football this is the full name on tablets and the short name on phones; for rugby it is
     * always the full name.
     */
    private String mHomeTeamName;
    private String mAwayTeamName;
    /**
     * Set only when the fixture is a FootballFixtureDetail. The rugby pair further down is set
     * only for rugby fixtures, and code that needs a team tries the football field first and falls
     * back to the rugby one.
     */
    private FootballTeam mHomeFootballTeam;
    private FootballTeam mAwayFootballTeam;
    /**
     * Chooses the branch in updateTeam and delete: TEAM handles a team follow here, MATCH and any
     * other value pass to the base class. showNotificationPopup sets TEAM and the check-in menu
     * item sets MATCH.
     */
    private Constants.CHECK_IN_TYPE mCheckInType;
    /**
     * Which side the last star tap concerned; the dialog callbacks read it to know which team's
     * topic to rewrite.
     */
    private boolean mIsHomeTeam;
    /**
     * Set after a dialog callback. onHaveFixtureData consumes it once, requesting a fresh load
     * instead of rendering the data it was handed.
     */
    private boolean mFollowTheTeamSuccess;
    private static final String FOLLOW_THE_TEAM_SUCCESS =  "follow_the_team_success";
    private static final String CHECK_IN_TYPE_STATE = "check_in_type_state";

    // Progress bar state while data is loading
    private boolean mLoading = false;
    /**
     * A Handler made with no arguments posts to the looper of the thread that builds the activity,
     * so both runnables below run there.
     */
    private Handler mHandlerRefreshing = new Handler();
    /**
     * Guarded against a missing view, because the runnable runs later than it was posted.
     */
    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPaging != null){
                mProgressBarPaging.progressiveStart();
            }
        }
    };
    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPaging != null){
                mProgressBarPaging.progressiveStop();
            }
        }
    };
    /**
     * Marks loading and cancels any pending stop before scheduling the start 100 ms later.
     * Example: endRefreshing at t=0 queues a stop for t=1000; a refresh at t=500 removes that
     * stop, so the bar keeps running instead of stopping mid-load.
     */
    private void startRefreshing(){
        mLoading = true;
        mHandlerRefreshing.removeCallbacks(mRunEndRefreshing);
        mHandlerRefreshing.postDelayed(mRunStartRefreshing, 100);
    }
    /**
     * Clears mLoading at once so the refresh menu item works again, but holds the bar for another
     * second before stopping it. A start still pending is not cancelled: a start posted at t=0 and
     * an end at t=50 give a start at 100 and a stop at 1050.
     */
    private void endRefreshing(){
        mLoading = false;
        mHandlerRefreshing.postDelayed(mRunEndRefreshing, 1000);
    }
    /**
     * Whether each side's first topic is currently subscribed; these pick the full or outline star
     * and decide mShowCheckIn.
     */
    private boolean mHomeFavourited;
    private boolean mAwayFavourited;
    /**
     * Single-element lists holding a side's topic after a dialog change. When non-empty they
     * replace that team's topics in onHaveFixtureData, so the user's latest choice outlives
     * reloaded data and activity recreation.
     */
    private ArrayList<TopicSubscription> homeTeamSubscriptions;
    private ArrayList<TopicSubscription> awayTeamSubscriptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the bound views such as mToolbar, mViewPager and the stars are
        // used below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_rugby_match_detail);
        initialiseActionBar(mToolbar);
        // The bar starts before any data arrives; the first onHaveFixtureData ends it.
        startRefreshing();
        homeTeamSubscriptions = new ArrayList<>();
        awayTeamSubscriptions = new ArrayList<>();

        // Restores state written by onSaveInstanceState; on a first launch the fields keep their
        // defaults and the subscription lists stay empty.
        if (savedInstanceState != null){
            // Reads the check-in type from its Serializable form first; the integer form further
            // down can override it.
            if (savedInstanceState.getSerializable(CHECK_IN_TYPE_STATE) != null)
                mCheckInType = (Constants.CHECK_IN_TYPE) savedInstanceState.getSerializable(CHECK_IN_TYPE_STATE);
            // The Serializable null check tells whether the key exists, since getBoolean alone
            // returns false for a missing key.
            if (savedInstanceState.getSerializable(FOLLOW_THE_TEAM_SUCCESS) != null)
                mFollowTheTeamSuccess = savedInstanceState.getBoolean(FOLLOW_THE_TEAM_SUCCESS);
            // Both lists are always written by onSaveInstanceState, so these replace the empty
            // lists made above.
            homeTeamSubscriptions = savedInstanceState.getParcelableArrayList("STATE_HOME_TOPIC_SUBS");
            awayTeamSubscriptions = savedInstanceState.getParcelableArrayList("STATE_AWAY_TOPIC_SUBS");

            // Maps the saved ordinal back: 0 to MATCH and 1 to TEAM; other values leave the result
            // read above. If mCheckInType was null when saved, no ordinal was written, getInt
            // yields 0 and this selects MATCH.
            int savedCheckInTypeIdentifier = savedInstanceState.getInt("STATE_CHECK_IN_TYPE");
            switch (savedCheckInTypeIdentifier){
                case 0:
                    mCheckInType = Constants.CHECK_IN_TYPE.MATCH;
                    break;
                case 1:
                    mCheckInType = Constants.CHECK_IN_TYPE.TEAM;
                    break;
            }
            mIsHomeTeam = savedInstanceState.getBoolean("STATE_IS_HOME_TEAM");

        }

        // The adapter reads mTitles, which stays empty until fixture data arrives, so the pager
        // starts with no pages.
        mAdapter = new FootballRugbyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mAdapter);
        mTablayout.setupWithViewPager(mViewPager);

        // Tapping a star also stops the first-visit flashing hint on both stars.
        mHomeFavourite.setOnClickListener(v -> {
            mIsHomeTeam = true;
            showNotificationPopup();
            stopFlashingStarAnimation();
        });
        mAwayFavourite.setOnClickListener(v -> {
            mIsHomeTeam = false;
            showNotificationPopup();
            stopFlashingStarAnimation();
        });



        // Hidden until the drawable reports a start; onStop hides it again so the idle bar takes
        // no space.
        mProgressBarPaging.setVisibility(View.GONE);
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The check-in type is saved twice, as a Serializable and, when non-null, as its ordinal;
        // onCreate reads both.
        outState.putSerializable(CHECK_IN_TYPE_STATE, mCheckInType);
        outState.putBoolean(FOLLOW_THE_TEAM_SUCCESS, mFollowTheTeamSuccess);
        outState.putParcelableArrayList("STATE_HOME_TOPIC_SUBS", homeTeamSubscriptions);
        outState.putParcelableArrayList("STATE_AWAY_TOPIC_SUBS", awayTeamSubscriptions);
        if (mCheckInType != null) {
            outState.putInt("STATE_CHECK_IN_TYPE", mCheckInType.ordinal());
        }
        outState.putBoolean("STATE_IS_HOME_TEAM", mIsHomeTeam);
    }

    /**
     * Cancels the fade animation that onHaveFixtureData starts on both stars the first time the
     * hint is shown.
     */
    public void stopFlashingStarAnimation(){
        mAwayFavourite.clearAnimation();
        mHomeFavourite.clearAnimation();
    }

    /**
     * Always switches the check-in type to TEAM, so the dialog's callbacks take the team branch.
     * It offers the chosen side's first topic, football team first and rugby as fallback. If that
     * side has no usable topic, no dialog is shown, but mCheckInType still stays TEAM.
     */
    private void showNotificationPopup() {
        mCheckInType = Constants.CHECK_IN_TYPE.TEAM;
        NotificationDialogFragment dialogFragment = null;
        if (mIsHomeTeam) {
            if (mHomeFootballTeam != null && mHomeFootballTeam.topics != null && mHomeFootballTeam.topics.size() > 0 && mHomeFootballTeam.topics.get(0) != null)
                dialogFragment = NotificationDialogFragment.newInstance(
                        null,
                        mHomeFootballTeam.topics.get(0), //team topic
                        null,
                        mHomeFootballTeam.image_url,
                        mSportName,
                        Constants.Location.MATCH_DETAIL,
                        mCheckInType);
            else if (mHomeRugbyTeam != null && mHomeRugbyTeam.topics != null && mHomeRugbyTeam.topics.size() > 0 && mHomeRugbyTeam.topics.get(0) != null)
                dialogFragment = NotificationDialogFragment.newInstance(
                        null,
                        mHomeRugbyTeam.topics.get(0), //team topic
                        null,
                        mHomeRugbyTeam.image_url,
                        mSportName,
                        Constants.Location.MATCH_DETAIL,
                        mCheckInType);
        } else {
            if (mAwayFootballTeam != null && mAwayFootballTeam.topics != null && mAwayFootballTeam.topics.size() > 0 && mAwayFootballTeam.topics.get(0) != null)
                dialogFragment = NotificationDialogFragment.newInstance(
                        null,
                        mAwayFootballTeam.topics.get(0), //team topic
                        null,
                        mAwayFootballTeam.image_url,
                        mSportName,
                        Constants.Location.MATCH_DETAIL,
                        mCheckInType);
            else if (mAwayRugbyTeam != null && mAwayRugbyTeam.topics != null && mAwayRugbyTeam.topics.size() > 0 && mAwayRugbyTeam.topics.get(0) != null)
                dialogFragment = NotificationDialogFragment.newInstance(
                        null,
                        mAwayRugbyTeam.topics.get(0), //team topic
                        null,
                        mAwayRugbyTeam.image_url,
                        mSportName,
                        Constants.Location.MATCH_DETAIL,
                        mCheckInType);
        }

        // dialogFragment stays null when neither team type has a first topic for the chosen side.
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager(), "NOTIFICATION");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case, including home, still falls through to the base class handler after its own
        // work.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_refresh:
                // A refresh is ignored while mLoading is true, which startRefreshing sets and
                // endRefreshing clears, so repeated taps during a load do not stack requests.
                if (!mLoading) {
                    refresh(false);
                    startRefreshing();
                }
                break;
            case R.id.menu_checkin:
                // Only the check-in type is set here, so a later dialog callback is routed to the
                // base class match handling.
                mCheckInType = Constants.CHECK_IN_TYPE.MATCH;

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    @Override
    protected String getShareText() {
        // Stays empty when there is no fixture, no status code, or a status not listed, such as
        // DELAYED. POSTPONED reuses the coming-up text and NONE reuses the live text.
        String shareText = "";
        if (mFixture != null)
            if (mFixture.getStatusCode() != null)
                if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT)
                    shareText = getResultShareText();
                else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE)
                    shareText = getComingUpShareText();
                else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE)
                    shareText = getLiveShareText();
                else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.POSTPONED)
                    shareText = getComingUpShareText();
                else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.NONE)
                    shareText = getLiveShareText();
        return shareText;
    }

    private String getResultShareText() {
        // A non-null football home team is taken to mean a football fixture. The away team and the
        // rugby pair are then read on that basis, with no check of their own.
        Boolean hasHomeTeam = mHomeFootballTeam != null;
        String shareText = "";
        if (mFixture != null) {
            // The penalty wording is chosen only when a football team has a positive penalty
            // count; rugby teams always get the plain final-score text.
            if ((mHomeFootballTeam != null && mHomeFootballTeam.penalties != null && mHomeFootballTeam.penalties > 0) || (mAwayFootballTeam != null && mAwayFootballTeam.penalties != null && mAwayFootballTeam.penalties > 0))
                shareText = String.format(getString(R.string.label_final_score_for_team_vs_team_with_penalties),
                    mFixture.name,
                    hasHomeTeam ? mHomeFootballTeam.name : mHomeRugbyTeam.name,
                    hasHomeTeam ? mHomeFootballTeam.score : mHomeRugbyTeam.score,
                    hasHomeTeam && mHomeFootballTeam.penalties != null ? mHomeFootballTeam.penalties : 0,
                    hasHomeTeam && mAwayFootballTeam.penalties != null ? mAwayFootballTeam.penalties : 0 ,
                    hasHomeTeam ? mAwayFootballTeam.score : mAwayRugbyTeam.score,
                    hasHomeTeam ? mAwayFootballTeam.name : mAwayRugbyTeam.name
                );
            else
                shareText = String.format(getString(R.string.label_final_score_for_team_vs_team),
                        mFixture.name,
                        hasHomeTeam ? mHomeFootballTeam.name : mHomeRugbyTeam.name,
                        hasHomeTeam ? mHomeFootballTeam.score : mHomeRugbyTeam.score,
                        hasHomeTeam ? mAwayFootballTeam.score : mAwayRugbyTeam.score,
                        hasHomeTeam ? mAwayFootballTeam.name : mAwayRugbyTeam.name

                );
        }
        // Argument order for the penalty string is fixture name, home name, home score, home
        // penalties, away penalties, away score, away name. Example: 1-1 with penalties 4 and 3
        // gives name, home, 1, 4, 3, 1, away.
        return shareText;
    }

    private String getLiveShareText() {
        String shareText = "";
        if (mFixture != null) {
            shareText = String.format(getString(R.string.label_i_am_currently_following),
                    mFixture.name);
        }
        return shareText;
    }

    private String getComingUpShareText() {
        String shareText = "";
        // Without a start time the text stays empty, because the format needs the kick-off time.
        if (mFixture != null && mFixture.getStarts_at() != null)
            shareText = String.format(getString(R.string.label_match_coming_up_for_team_vs_team),
                    mFixture.name,
                    mFixture.getSportString() + ": " + mFixture.tournament,
                    mFixture.getStarts_at().toString(Constants.HH_mm_EE_dd_MMM));
        return shareText;
    }

    @Override
    public abstract String getSportType();

    /**
     * For TEAM, marks the chosen side's first topic unsubscribed and empties its subscriptions. It
     * caches that topic as the side's only entry and recomputes the check-in option, shown only
     * when neither side is favourited. Then it redraws the stars and removes the subscription id
     * from the local database. MATCH and any other type defer to the base class.
     */
    @Override
    public void delete(TopicSubscription topicSubscription, String subscription_id) {
        TopicSubscription thisTopic = null;
        switch (mCheckInType){
            case MATCH:
                super.delete(topicSubscription, subscription_id);
                break;
            case TEAM:
                if (mIsHomeTeam){
                    if (mHomeFootballTeam != null)
                        thisTopic = mHomeFootballTeam.topics.get(0);
                    else
                        thisTopic = mHomeRugbyTeam.topics.get(0);
                    mHomeFavourited = false;
                }

                else {
                    if (mAwayFootballTeam != null)
                        thisTopic = mAwayFootballTeam.topics.get(0);
                    else
                        thisTopic = mAwayRugbyTeam.topics.get(0);
                    mAwayFavourited = false;
                }
                // The topic object is the one held by the team, so later reads of topics.get(0)
                // see the change before any reload.
                thisTopic.subscription = false;
                thisTopic.subscriptions.clear();
                if (mIsHomeTeam){
                    homeTeamSubscriptions.clear();
                    homeTeamSubscriptions.add(thisTopic);
                }
                else{
                    awayTeamSubscriptions.clear();
                    awayTeamSubscriptions.add(thisTopic);
                }
                mShowCheckIn = !mHomeFavourited && !mAwayFavourited;
                checkFavouriteStatus();
                DBAccessors.deleteFromDatabase(this,subscription_id);
                break;
            default:
                super.delete(topicSubscription, subscription_id);
                break;
        }

        // Set on every branch, so the next fixture delivery triggers a reload instead of
        // rendering.
        mFollowTheTeamSuccess = true;
    }

    /**
     * Mirror of delete for subscribing. A null subscription makes the whole call do nothing, and
     * the follow flag is not set either.
     */
    @Override
    public void updateTeam(TopicSubscription topicSubscription, Subscription subscription) {
        TopicSubscription thisTeam = null;
        if (subscription != null) {
            switch (mCheckInType) {
                case MATCH:
                    super.updateTeam(topicSubscription, subscription);
                    break;
                case TEAM:
                    if (mIsHomeTeam) {
                        if (mHomeFootballTeam != null)
                            thisTeam = mHomeFootballTeam.topics.get(0);
                        else
                            thisTeam = mHomeRugbyTeam.topics.get(0);
                        mHomeFavourited = true;
                    } else {
                        if (mAwayFootballTeam != null)
                            thisTeam = mAwayFootballTeam.topics.get(0);
                        else
                            thisTeam = mAwayRugbyTeam.topics.get(0);
                        mAwayFavourited = true;
                    }
                    thisTeam.subscription = true;

                    // Any earlier subscriptions are replaced, so the topic ends up holding exactly
                    // the one just made; a null list is left as it is.
                    if (thisTeam.subscriptions != null) {
                        if (thisTeam.subscriptions.size() > 0)
                            thisTeam.subscriptions.clear();
                        thisTeam.subscriptions.add(subscription);
                    }
                    if (mIsHomeTeam) {
                        homeTeamSubscriptions.clear();
                        homeTeamSubscriptions.add(thisTeam);
                    } else {
                        awayTeamSubscriptions.clear();
                        awayTeamSubscriptions.add(thisTeam);
                    }
                    mShowCheckIn = !mHomeFavourited && !mAwayFavourited;
                    checkFavouriteStatus();
                    // The subscription is stored locally before the flag below asks for reloaded
                    // fixture data.
                    DBAccessors.saveUpdateDatabaseSubscriptions(this, subscription);
                    break;
                default:
                    super.updateTeam(topicSubscription, subscription);
                    break;

            }
            mFollowTheTeamSuccess = true;
        }
    }

    /**
     * Picks the full or outline drawable for each star from the flags, then asks the base class to
     * apply mShowCheckIn, which callers set before calling this.
     */
    private void checkFavouriteStatus(){
        if (mHomeFavourited)
            mHomeFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_full));
        else
            mHomeFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_outline));

        if (mAwayFavourited)
            mAwayFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_full));
        else
            mAwayFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_outline));
        updateCheckInVisibility();
    }

    /**
     * Set only for rugby fixtures.
     */
    private RugbyTeam mHomeRugbyTeam;
    private RugbyTeam mAwayRugbyTeam;

    @Override
    public void onHaveFixtureData(@NonNull T fixtureDetail) {
        // Any delivery ends the loading state, including one that immediately requests another
        // load below.
        endRefreshing();
        // Re-attaches a fresh adapter if the pager has lost it; the adapter is otherwise created
        // once in onCreate.
        if (mViewPager.getAdapter() == null) {
            mAdapter = new FootballRugbyViewPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
        }
        this.mFixture = fixtureDetail;
        // After a follow change, this delivery is discarded and a reload requested, so the header
        // is drawn from data that includes the change. The flag is cleared first, so the following
        // delivery renders normally.
        if (mFollowTheTeamSuccess) {
            mFollowTheTeamSuccess = false;
            refresh(false);
            startRefreshing();
        }
        else {
            boolean isTablet = Generic.getIsTablet(getResources());
            if (mLocation != null && mFixture.location != null)
                mLocation.setText(mFixture.location);

            String mScoreText = null;
            SpannableString homeScore = null;
            SpannableString awayScore = null;
            String mHomeTeamImgUrl = null;
            String mAwayTeamImgUrl = null;
            if (this.mFixture instanceof FootballFixtureDetail) {
                FootballFixtureDetail footballFixtureDetail = (FootballFixtureDetail) mFixture;
                if (footballFixtureDetail.home_team != null && footballFixtureDetail.away_team != null) {
                    mHomeFootballTeam = footballFixtureDetail.home_team;
                    mAwayFootballTeam = footballFixtureDetail.away_team;
                    mSportName = mFixture.getSportString();
                    mHomeTeamName = isTablet ? mHomeFootballTeam.name : mHomeFootballTeam.short_name;
                    mAwayTeamName = isTablet ? mAwayFootballTeam.name : mAwayFootballTeam.short_name;
                    mHomeTeamImgUrl = mHomeFootballTeam.image_url;
                    mAwayTeamImgUrl = mAwayFootballTeam.image_url;

                    // Reset before reading topics, so a side without a usable topic shows as not
                    // favourited instead of keeping an older value.
                    mHomeFavourited = false;
                    mAwayFavourited = false;

                    // Cached choices from the dialog callbacks override the topics in the new
                    // data.
                    if (!homeTeamSubscriptions.isEmpty()){
                        mHomeFootballTeam.topics = homeTeamSubscriptions;
                    }
                    if (!awayTeamSubscriptions.isEmpty()){
                        mAwayFootballTeam.topics = awayTeamSubscriptions;
                    }

                    // A star is made visible only when its team has a first topic; nothing here
                    // hides it again, so a star shown once stays visible.
                    if (mHomeFootballTeam.topics != null && mHomeFootballTeam.topics.size() > 0 && mHomeFootballTeam.topics.get(0) != null) {
                        mHomeFavourited = mHomeFootballTeam.topics.get(0).subscription;
                        mHomeFavourite.setVisibility(View.VISIBLE);
                    }

                    if (mAwayFootballTeam.topics != null && mAwayFootballTeam.topics.size() > 0 && mAwayFootballTeam.topics.get(0) != null) {
                        mAwayFavourited = mAwayFootballTeam.topics.get(0).subscription;
                        mAwayFavourite.setVisibility(View.VISIBLE);
                    }

                    // Only ever cleared here; it becomes true again only through updateTeam or
                    // delete, which recompute it from both flags.
                    if (mHomeFavourited || mAwayFavourited)
                        mShowCheckIn = false;
                    checkFavouriteStatus();


                    // With any non-zero penalty count, the shootout score is shown next to the
                    // match score in a smaller font. Example: home penalties 4, score 1 gives "(4)
                    // 1", with the span covering indices 0 to 3, "(4)", at 0.6 size. Away score 1
                    // with penalties 3 gives "1 (3)", spanning indices 2 to 5.
                    if ((mHomeFootballTeam.penalties != null && mHomeFootballTeam.penalties != 0) || (mAwayFootballTeam.penalties != null && mAwayFootballTeam.penalties != 0)) {
                        homeScore = new SpannableString(String.format(Locale.getDefault(), "(%s) %s", mHomeFootballTeam.penalties, mHomeFootballTeam.score));
                        homeScore.setSpan(new RelativeSizeSpan(0.6f), homeScore.toString().indexOf("("), homeScore.toString().indexOf(")") + 1, 0);
                        awayScore = new SpannableString(String.format(Locale.getDefault(), "%s (%s)", mAwayFootballTeam.score, mAwayFootballTeam.penalties));
                        awayScore.setSpan(new RelativeSizeSpan(0.6f), awayScore.toString().indexOf("("), awayScore.toString().indexOf(")") + 1, 0);
                    } else
                        mScoreText = getString(R.string.match_card_date_time_format, mHomeFootballTeam.score, mAwayFootballTeam.score);
                }
            } else if (mFixture instanceof RugbyFixtureDetail) {
                RugbyFixtureDetail rugbyFixtureDetail = (RugbyFixtureDetail) mFixture;
                // Rugby uses full names whatever the screen size and has no penalty display; its
                // score is always the plain two-value string.
                if (rugbyFixtureDetail.home_team != null && rugbyFixtureDetail.away_team != null) {
                    mHomeRugbyTeam = rugbyFixtureDetail.home_team;
                    mAwayRugbyTeam = rugbyFixtureDetail.away_team;
                    mSportName = mFixture.getSportString();

                    mHomeFavourited = false;
                    mAwayFavourited = false;

                    if (!homeTeamSubscriptions.isEmpty()){
                        mHomeRugbyTeam.topics = homeTeamSubscriptions;
                    }
                    if (!awayTeamSubscriptions.isEmpty()){
                        mAwayRugbyTeam.topics = awayTeamSubscriptions;
                    }

                    if (mHomeRugbyTeam.topics != null && mHomeRugbyTeam.topics.size() > 0 && mHomeRugbyTeam.topics.get(0) != null) {
                        mHomeFavourited = mHomeRugbyTeam.topics.get(0).subscription;
                        mHomeFavourite.setVisibility(View.VISIBLE);
                    }
                    if (mAwayRugbyTeam.topics != null && mAwayRugbyTeam.topics.size() > 0 && mAwayRugbyTeam.topics.get(0) != null) {
                        mAwayFavourited = mAwayRugbyTeam.topics.get(0).subscription;
                        mAwayFavourite.setVisibility(View.VISIBLE);
                    }

                    if (mHomeFavourited || mAwayFavourited)
                        mShowCheckIn = false;
                    checkFavouriteStatus();

                    if (mHomeRugbyTeam != null && mAwayRugbyTeam != null) {
                        mHomeTeamName = mHomeRugbyTeam.name;
                        mAwayTeamName = mAwayRugbyTeam.name;
                        mHomeTeamImgUrl = mHomeRugbyTeam.image_url;
                        mAwayTeamImgUrl = mAwayRugbyTeam.image_url;
                        mScoreText = getString(R.string.match_card_date_time_format, mHomeRugbyTeam.score, mAwayRugbyTeam.score);
                    }
                }
            }

            // The flashing hint plays only the first time, because the setting is written true
            // straight after; both stars share one Animation instance.
            if (!SettingsUtils.getFirstClickFollowATeam(this)) {
                Animation flashingAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_out_animation);
                mAwayFavourite.startAnimation(flashingAnimation);
                mHomeFavourite.startAnimation(flashingAnimation);
                SettingsUtils.setFirstClickFollowATeam(this, true);
            }

            // If neither team branch ran, the names and URLs keep values from an earlier delivery,
            // or null on the first one.
            mHomeTeamLabel.setText(mHomeTeamName);
            mAwayTeamLabel.setText(mAwayTeamName);
            if (mHomeTeamImg != null && !TextUtils.isEmpty(mHomeTeamImgUrl))
                Picasso.with(this)
                        .load(mHomeTeamImgUrl)
                        .into(mHomeTeamImg);
            if (mAwayTeamImg != null && !TextUtils.isEmpty(mAwayTeamImgUrl))
                Picasso.with(this)
                        .load(mAwayTeamImgUrl)
                        .into(mAwayTeamImg);

            String statusLabel = "";
            // The score view defaults to the short versus label; showScore replaces it only for
            // statuses where a score is meaningful.
            mScore.setText(getResources().getString(R.string.label_versus_short));
            switch (mStatusCode) {
                case LIVE:
                    // An unscored live fixture keeps the versus label and explains that the score
                    // comes at the end.
                    if (mFixture.isLiveScored) {
                        showScore(homeScore, awayScore, mScoreText);
                        statusLabel = mFixture.status;
                    } else
                        statusLabel = getString(R.string.label_score_available_at_end);
                    break;
                case RESULT:
                    showScore(homeScore, awayScore, mScoreText);
                    statusLabel = mFixture.status;
                    break;
                case FIXTURE:
                    if (mFixture.getStarts_at() != null)
                        statusLabel = String.format(Locale.getDefault(), getString(R.string.label_reminder_starts_at), mFixture.getStarts_at().toString(Constants.HH_mm));
                    break;
                case POSTPONED:
                    statusLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_postponed));
                    break;
                case DELAYED:
                    statusLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_delayed));
                    break;
                case SUSPENDED:
                    statusLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_suspended));
                    showScore(homeScore, awayScore, mScoreText);
                    break;
                case CANCELLED:
                    statusLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_cancelled));
                    break;
                case ABANDONED:
                    statusLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_abandoned));
                    showScore(homeScore, awayScore, mScoreText);
                    break;
                case FORFEITED:
                    statusLabel = String.format(Locale.getDefault(), "%s", getString(R.string.label_forfeited));
                    showScore(homeScore, awayScore, mScoreText);
                    break;
                case NONE:
                default:
                    break;
            }
            if (mStatus != null)
                mStatus.setText(statusLabel);


            // Tabs are rebuilt from scratch on every rendered delivery; their order in mTitles is
            // the pager order.
            mTitles.clear();

            // On the two-tab layout there is no separate commentary tab, because the stats page
            // there shows the combined commentary and stats fragment.
            if (!checkTwoTabStrip() && fixtureHasCommentary(mFixture))
                mTitles.add(R.string.label_commentary);
            // The && binds first, so the test is "not FIXTURE and no tab yet" or "has stats", with
            // DELAYED and ABANDONED then excluded. Example: a live match with no commentary and
            // incomplete stats still gets a stats tab. On the two-tab layout any non-FIXTURE,
            // non-excluded status gets the combined page this way.
            if (mStatusCode != Constants.STATUS_CODE_FIXTURE.FIXTURE && mTitles.size() == 0 || fixtureHasStats(mFixture))
                if (mStatusCode != Constants.STATUS_CODE_FIXTURE.DELAYED && mStatusCode != Constants.STATUS_CODE_FIXTURE.ABANDONED)
                    mTitles.add(R.string.label_stats);
            if (fixtureHasLineups(mFixture))
                mTitles.add(R.string.label_line_ups);


            if (mFixture.hasVideos())
                mTitles.add(R.string.label_video);


            // With no tabs, the empty view is shown in place of the pager content.
            if (mTitles.size() == 0)
                showEmptyView(true);
            else
                showEmptyView(false);

            // Because getItemPosition returns POSITION_NONE, this rebuilds every page with the new
            // titles and data.
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The penalty pair wins when both parts exist; otherwise the plain text is used if non-empty,
     * else the current text, normally the versus label, stays.
     */
    private void showScore(@Nullable SpannableString homeScore, @Nullable SpannableString awayScore, String mScoreText) {
        if (homeScore != null && awayScore != null)
            mScore.setText(TextUtils.concat(homeScore, " - ", awayScore));
        else {
            if (!TextUtils.isEmpty(mScoreText))
                mScore.setText(mScoreText);
        }
    }

    /**
     * True only for a non-null fixture whose commentary list has at least one entry.
     */
    private boolean fixtureHasCommentary(T fixtureDetail) {
        return fixtureDetail != null && fixtureDetail.getCommentary().size() > 0;
    }

    /**
     * Line-ups need both teams present, each with a non-empty people list; a fixture of any other
     * type has none.
     */
    private boolean fixtureHasLineups(T fixtureDetail) {
        if (fixtureDetail == null)
            return false;
        if (fixtureDetail instanceof FootballFixtureDetail) {
            FootballFixtureDetail footballFixtureDetail = (FootballFixtureDetail) fixtureDetail;
            return footballFixtureDetail.home_team != null && footballFixtureDetail.away_team != null
                    && footballFixtureDetail.home_team.people != null && footballFixtureDetail.home_team.people.size() > 0
                    && footballFixtureDetail.away_team.people != null && footballFixtureDetail.away_team.people.size() > 0;
        } else if (fixtureDetail instanceof RugbyFixtureDetail) {
            RugbyFixtureDetail rugbyFixtureDetail = (RugbyFixtureDetail) fixtureDetail;
            return rugbyFixtureDetail.home_team != null && rugbyFixtureDetail.away_team != null
                    && rugbyFixtureDetail.home_team.people != null && rugbyFixtureDetail.home_team.people.size() > 0
                    && rugbyFixtureDetail.away_team.people != null && rugbyFixtureDetail.away_team.people.size() > 0;
        }
        return false;
    }

    /**
     * Delegates to the per-sport validators; a fixture of any other type has no stats.
     */
    private boolean fixtureHasStats(T fixtureDetail) {
        if (fixtureDetail == null)
            return false;
        if (fixtureDetail instanceof FootballFixtureDetail) {
            FootballFixtureDetail footballFixtureDetail = (FootballFixtureDetail) fixtureDetail;
            return validateFootballStats(footballFixtureDetail.home_team, footballFixtureDetail.away_team);
        } else if (fixtureDetail instanceof RugbyFixtureDetail) {
            RugbyFixtureDetail rugbyFixtureDetail = (RugbyFixtureDetail) fixtureDetail;
            return validateRugbyStats(rugbyFixtureDetail.home_team, rugbyFixtureDetail.away_team);
        }
        return false;
    }

    @Override
    public void stopProgressBar() {
        // Goes through endRefreshing, so the bar stops after the usual one-second delay and
        // refresh is enabled again.
        endRefreshing();
    }

    @Override
    public String getSportEventType() {
        // Lower-cased with the default locale.
        return getString(R.string.label_match).toLowerCase();
    }

    /**
     * True only on a non-phone, 10-inch device in landscape. It decides both whether a commentary
     * tab exists and which fragment the stats tab builds.
     */
    private boolean checkTwoTabStrip(){
        return !getResources().getBoolean(R.bool.is_phone)
                && getResources().getBoolean(R.bool.is_10_inch)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Requires all seven football counters on both sides to be present; zero values still count as
     * present.
     */
    private boolean validateFootballStats(@Nullable FootballTeam homeTeam, @Nullable FootballTeam awayTeam){
        return homeTeam != null && homeTeam.shots != null && homeTeam.shots_on != null && homeTeam.corners != null && homeTeam.offsides != null && homeTeam.fouls != null && homeTeam.yellow_cards != null && homeTeam.red_cards != null
                && awayTeam != null && awayTeam.shots != null && awayTeam.shots_on != null && awayTeam.corners != null && awayTeam.offsides != null && awayTeam.fouls != null && awayTeam.yellow_cards != null && awayTeam.red_cards != null;
    }

    /**
     * Same rule as for football, over nine rugby fields on both sides.
     */
    private boolean validateRugbyStats(@Nullable RugbyTeam homeTeam, @Nullable RugbyTeam awayTeam){
        return homeTeam != null && homeTeam.tries != null && homeTeam.conversions != null && homeTeam.penalties != null && homeTeam.drop_goals != null && homeTeam.conversion_attempts != null && homeTeam.penalty_attempts != null && homeTeam.drop_goal_attempts != null && homeTeam.yellow_cards != null && homeTeam.red_cards != null
                && awayTeam != null && awayTeam.tries != null && awayTeam.conversions != null && awayTeam.penalties != null && awayTeam.drop_goals != null && awayTeam.conversion_attempts != null && awayTeam.penalty_attempts != null && awayTeam.drop_goal_attempts != null && awayTeam.yellow_cards != null && awayTeam.red_cards != null;
    }

    /**
     * Pages come entirely from mTitles; each title string resource chooses the fragment, the tab
     * label and the analytics screen.
     */
    private class FootballRugbyViewPagerAdapter extends FixedFragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Last selected position, starting at 0; read when scrolling settles to tell which page to
         * report.
         */
        private int page;

        FootballRugbyViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // The stats case has no break, so when it builds no fragment, control continues into
            // the video case.
            switch (mTitles.get(position)) {
                case R.string.label_commentary:
                    // Commentary is read from the current fixture at the moment the page is built.
                    return CommentaryFragment.newInstance(mFixture != null ? mFixture.getCommentary(): null);
                case R.string.label_line_ups:
                    if (mFixture instanceof FootballFixtureDetail) {
                        FootballFixtureDetail footballFixtureDetail = (FootballFixtureDetail) mFixture;
                        return LineupsFragment.newInstance(footballFixtureDetail.home_team,
                                footballFixtureDetail.away_team);
                    } else if (mFixture instanceof RugbyFixtureDetail) {
                        RugbyFixtureDetail rugbyFixtureDetail = (RugbyFixtureDetail) mFixture;
                        return LineupsFragment.newInstance(rugbyFixtureDetail.home_team,
                                rugbyFixtureDetail.away_team);
                    }
                    // Reached only when the fixture is neither type, so this page gets null.
                    break;
                case R.string.label_stats:
                    if (mFixture != null) {
                        // On the two-tab layout the stats tab hosts the combined fragment, which
                        // is handed the whole fixture.
                        if (checkTwoTabStrip())
                            return CommentaryAndStatusFragment.newInstance(mFixture);
                        else if (mFixture instanceof FootballFixtureDetail) {
                            FootballFixtureDetail footballFixtureDetail = (FootballFixtureDetail) mFixture;
                            return StatsFragment.newInstance(footballFixtureDetail.home_team,
                                    footballFixtureDetail.away_team,
                                    mFixture.getTimelineEvents(), mFixture.getSportString());
                        } else if (mFixture instanceof RugbyFixtureDetail) {
                            RugbyFixtureDetail rugbyFixtureDetail = (RugbyFixtureDetail) mFixture;
                            return StatsFragment.newInstance(rugbyFixtureDetail.home_team,
                                    rugbyFixtureDetail.away_team,
                                    mFixture.getTimelineEvents(), mFixture.getSportString());
                        }
                    }
                case R.string.label_video:
                    // Live videos are listed before the other videos.
                    ArrayList<Video> videos = new ArrayList<>();
                    if (mFixture != null) {
                        videos.addAll(mFixture.liveVideos);
                        videos.addAll(mFixture.videos);
                    }
                    return VideosFragment.newInstance(videos, mFixture);
            }

            return null;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitles.get(position));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only remembers the position; reporting waits until scrolling stops.
            this.page = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Reports a screen only once the pager is idle, so a swipe across several pages is
            // reported once, for the page it lands on.
            if (mFixture != null && state == ViewPager.SCROLL_STATE_IDLE)
                switch (mTitles.get(page)) {
                    case R.string.label_commentary:
                        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_COMMENTARY_SCREEN, mFixture.getSportString(), mFixture.name);
                        break;
                    case R.string.label_line_ups:
                        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_LINE_UP_SCREEN, mFixture.getSportString(), mFixture.name);
                        break;
                    case R.string.label_stats:
                        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_STATS_SCREEN, mFixture.getSportString(), mFixture.name);
                        break;
                    case R.string.label_video:
                        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_VIDEO_SCREEN, mFixture.getSportString(), mFixture.name);
                        break;
                }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes the pager treat every existing fragment as gone on each notifyDataSetChanged,
            // so pages are recreated from the current mTitles and fixture.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
