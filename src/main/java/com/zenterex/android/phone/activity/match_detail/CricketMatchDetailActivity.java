/*
 * Shows one cricket match: a header with both teams' short names, scores, logos, follow stars and
 * a status line, above a ViewPager whose tabs are up to four innings plus an optional videos tab.
 * onHaveFixtureData takes each loaded fixture, fills the header, rebuilds mTitles and notifies the
 * inner adapter, which maps tab positions back to mFixture.innings or to a VideosFragment. Tapping
 * a star records the side and the TEAM check-in type and opens a notification dialog. When the
 * type is TEAM, updateTeam and delete change that team's first topic and keep a copy of it, so
 * later reloads and recreation show the same star state. mLoading, set and cleared with a delayed
 * progress bar, keeps manual refreshes from overlapping.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.db.DBAccessors;
import com.zenterex.android.phone.fragments.dialogs.NotificationDialogFragment;
import com.zenterex.android.phone.fragments.match_detail.VideosFragment;
import com.zenterex.android.phone.fragments.match_detail.cricket.InningsFragment;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketInnings;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import net.hockeyapp.android.Tracking;

public class CricketMatchDetailActivity extends BaseMatchDetailActivity<CricketFixtureDetail> {
    /**
     * Bundle keys for the per-team subscription lists, the chosen side and the check-in type;
     * onSaveInstanceState writes them and onCreate reads them back.
     */
    private static final String STATE_HOME_TOPIC_SUBS = "STATE_HOME_TOPIC_SUBS";
    private static final String STATE_AWAY_TOPIC_SUBS = "STATE_AWAY_TOPIC_SUBS";
    private static final String STATE_IS_HOME_TEAM = "STATE_IS_HOME_TEAM";
    private static final String STATE_CHECK_IN_TYPE = "STATE_CHECK_IN_TYPE";

    /**
     * True only on a fresh start, so the first fixture load jumps to the latest innings tab and
     * later reloads leave the selected tab alone.
     */
    private boolean mShouldScrollToInnings = false;
    /**
     * Tab titles in pager order: one per innings that has a team, at most four, then the videos
     * title if there are videos. The adapter takes its count and page titles straight from this
     * list.
     */
    private ArrayList<String> mTitles;
    private CricketViewPagerAdapter mAdapter;
    /**
     * True from startRefreshing until endRefreshing; while it is set, the refresh menu item does
     * nothing.
     */
    private boolean mLoading = false;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;

    @BindView(R.id.activity_cricket_match_detail_home_team_name)
    TextView mHomeTeamTV;
    @BindView(R.id.activity_cricket_match_detail_home_team_score)
    TextView mHomeTeamScore;

    @BindView(R.id.activity_cricket_match_detail_away_team_name)
    TextView mAwayTeamNameTV;
    /**
     * Nullable bindings may be absent from the inflated layout, so each use of them checks for
     * null first.
     */
    @Nullable
    @BindView(R.id.activity_cricket_match_detail_location)
    TextView mMatchLocation;
    @BindView(R.id.activity_cricket_match_detail_away_team_score)
    TextView mAwayTeamScore;

    @Nullable
    @BindView(R.id.activity_cricket_match_detail_away_team_img)
    ImageView mAwayTeamImageView;
    @Nullable
    @BindView(R.id.activity_cricket_match_detail_home_team_img)
    ImageView mHomeTeamImageView;

    @BindView(R.id.activity_cricket_match_detail_away_team_favourite)
    ImageView mAwayFavourite;
    @BindView(R.id.activity_cricket_match_detail_home_team_favourite)
    ImageView mHomeFavourite;

    @Inject
    AppData mAppData;

    @Nullable
    @BindView(R.id.activity_cricket_match_detail_message)
    TextView mStatusMessage;
    @Nullable
    @BindView(R.id.activity_cricket_match_detail_time)
    TextView mVersusLabel;

    /**
     * Whether the user follows each team, read from the team's first topic on load and set by
     * updateTeam or cleared by delete; these flags drive the star icons and mShowCheckIn.
     */
    private boolean mHomeFavourited;
    private boolean mAwayFavourited;

    /**
     * Side picked by the last star tap, read by showNotificationPopup, updateTeam and delete.
     */
    private boolean mIsHomeTeam;
    /**
     * MATCH sends updateTeam and delete to the base class; TEAM handles them here for the side in
     * mIsHomeTeam. It stays null until a star tap, the check-in menu item or a restore sets it.
     */
    private Constants.CHECK_IN_TYPE mCheckInType;

    private BaseTeam mHomeTeam;
    private BaseTeam mAwayTeam;

    /**
     * Each list holds at most one entry: that team's first topic as last changed on this screen.
     * When a list is non-empty it replaces the team's topics on every fixture load, so a star
     * change survives reloads and, through the saved state, recreation.
     */
    private ArrayList<TopicSubscription> homeTeamSubscriptions;
    private ArrayList<TopicSubscription> awayTeamSubscriptions;

    /**
     * Start is posted with a 100 ms delay and stop with a 1000 ms delay; both runnables skip a
     * missing progress bar.
     */
    private Handler mHandlerRefreshing = new Handler();
    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPaging != null) {
                mProgressBarPaging.progressiveStart();
            }
        }
    };
    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            if (mProgressBarPaging != null) {
                mProgressBarPaging.progressiveStop();
            }
        }
    };

    /**
     * Cancels any pending stop first, so a refresh begun within a second of the previous end is
     * not cut short by that earlier stop.
     */
    private void startRefreshing() {
        mLoading = true;
        mHandlerRefreshing.removeCallbacks(mRunEndRefreshing);
        mHandlerRefreshing.postDelayed(mRunStartRefreshing, 100);
    }

    private void endRefreshing() {
        mLoading = false;
        // The pending start is not cancelled, so if this runs within 100 ms of startRefreshing,
        // the start still fires and the stop follows about a second later.
        mHandlerRefreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_match_detail);

        initialiseActionBar(mToolbar);

        // Shows loading from the start; onHaveFixtureData or stopProgressBar later calls
        // endRefreshing.
        startRefreshing();
        mTitles = new ArrayList<String>();
        mAdapter = new CricketViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        // The adapter also listens to page changes so it can report the settled page to analytics.
        mViewPager.addOnPageChangeListener(mAdapter);
        // A fresh start begins with empty subscription lists; a restore brings back the lists, the
        // side and the check-in type saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            mShouldScrollToInnings = true;
            homeTeamSubscriptions = new ArrayList<>();
            awayTeamSubscriptions = new ArrayList<>();
        } else {
            homeTeamSubscriptions = savedInstanceState.getParcelableArrayList(STATE_HOME_TOPIC_SUBS);
            awayTeamSubscriptions = savedInstanceState.getParcelableArrayList(STATE_AWAY_TOPIC_SUBS);
            // Ordinal 0 maps to MATCH and 1 to TEAM, which must match the enum order written on
            // save. When nothing was saved, getInt returns 0, so MATCH is restored.
            int value = savedInstanceState.getInt(STATE_CHECK_IN_TYPE);
            switch (value) {
                case 0:
                    mCheckInType = Constants.CHECK_IN_TYPE.MATCH;
                    break;
                case 1:
                    mCheckInType = Constants.CHECK_IN_TYPE.TEAM;
                    break;
            }

            mIsHomeTeam = savedInstanceState.getBoolean(STATE_IS_HOME_TEAM);
        }

        // Each star records its side and the TEAM type before opening the popup, because
        // showNotificationPopup and the later updateTeam or delete read both.
        mHomeFavourite.setOnClickListener(view -> {
            mIsHomeTeam = true;
            mCheckInType = Constants.CHECK_IN_TYPE.TEAM;
            showNotificationPopup();
            stopFlashingStarAnimation();
        });

        mAwayFavourite.setOnClickListener(view -> {
            mIsHomeTeam = false;
            mCheckInType = Constants.CHECK_IN_TYPE.TEAM;
            showNotificationPopup();
            stopFlashingStarAnimation();
        });
        // Hidden at first; the callbacks below show the bar when its drawable starts and hide it
        // when it stops.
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

    /**
     * Ends the flashing on both stars that onHaveFixtureData starts the first time.
     */
    public void stopFlashingStarAnimation() {
        mAwayFavourite.clearAnimation();
        mHomeFavourite.clearAnimation();
    }

    /**
     * Acts only for the TEAM check-in type. It builds the dialog from the chosen team's first
     * topic and shows nothing if that team, its topics or the first topic is missing.
     */
    private void showNotificationPopup() {
        if (mCheckInType == Constants.CHECK_IN_TYPE.TEAM) {
            NotificationDialogFragment notificationFrag = null;
            if (mIsHomeTeam) {
                if (mHomeTeam != null && mHomeTeam.topics != null && mHomeTeam.topics.size() > 0 && mHomeTeam.topics.get(0) != null) {
                    notificationFrag = NotificationDialogFragment.newInstance(null, mHomeTeam.topics.get(0), null, mHomeTeam.image_url, mSportName, Constants.Location.MATCH_DETAIL, mCheckInType);
                }
            } else {
                if (mAwayTeam != null && mAwayTeam.topics != null && mAwayTeam.topics.size() > 0 && mAwayTeam.topics.get(0) != null) {
                    notificationFrag = NotificationDialogFragment.newInstance(null, mAwayTeam.topics.get(0), null, mAwayTeam.image_url, mSportName, Constants.Location.MATCH_DETAIL, mCheckInType);
                }
            }
            if (notificationFrag != null) {
                notificationFrag.show(getSupportFragmentManager(), "NOTIFICATION");
            }
        }
    }

    /**
     * Redraws both stars from the favourite flags and then refreshes the check-in visibility;
     * updateTeam and delete call it after changing a flag.
     */
    private void checkFavouriteStatus() {
        if (mHomeFavourited) {
            mHomeFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_full));
        } else {
            mHomeFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_outline));
        }

        if (mAwayFavourited) {
            mAwayFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_full));
        } else {
            mAwayFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_outline));
        }
        updateCheckInVisibility();
    }

    /**
     * Location is set first; everything after that runs only when both teams are present, so a
     * fixture without them leaves the header, the tabs and mTitles as they were.
     */
    @Override
    public void onHaveFixtureData(@NonNull CricketFixtureDetail fixture) {
        endRefreshing();
        mHomeTeam = fixture.home_team;
        mAwayTeam = fixture.away_team;

        if (mMatchLocation != null) {
            if (fixture.location != null) {
                mMatchLocation.setText(fixture.location);
                mMatchLocation.setVisibility(View.VISIBLE);
            } else {
                mMatchLocation.setVisibility(View.GONE);
            }
        }

        // Also passed to the notification dialog as the sport name.
        mSportName = fixture.getSportString();
        if (mHomeTeam != null && mAwayTeam != null) {
            if (mVersusLabel != null) {
                mVersusLabel.setVisibility(View.VISIBLE);
            }
            String homeTeamName = mHomeTeam.short_name;
            String awayTeamName = mAwayTeam.short_name;
            String homeTeamImageUrl = mHomeTeam.image_url;
            String awayTeamImageUrl = mAwayTeam.image_url;

            Pattern p = Pattern.compile("\\d+");
            String homeTeamScore = null;
            String awayTeamScore = null;

            // Subscriptions changed on this screen take the place of the topics that came with the
            // fixture.
            if (!homeTeamSubscriptions.isEmpty()) {
                mHomeTeam.topics = homeTeamSubscriptions;
            }
            if (!awayTeamSubscriptions.isEmpty()) {
                mAwayTeam.topics = awayTeamSubscriptions;
            }

            // Both flags are reset and then read from each team's first topic; a team without one
            // counts as not followed, and its star visibility is left unchanged.
            mHomeFavourited = false;
            mAwayFavourited = false;

            if (mHomeTeam.topics != null && mHomeTeam.topics.size() > 0 && mHomeTeam.topics.get(0) != null) {
                mHomeFavourited = mHomeTeam.topics.get(0).subscription;
                mHomeFavourite.setVisibility(View.VISIBLE);
            }

            if (mAwayTeam.topics != null && mAwayTeam.topics.size() > 0 && mAwayTeam.topics.get(0) != null) {
                mAwayFavourited = mAwayTeam.topics.get(0).subscription;
                mAwayFavourite.setVisibility(View.VISIBLE);
            }
            // The flashing plays once: the setting is written right after the first run.
            if (!SettingsUtils.getFirstClickFollowATeam(this)) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_out_animation);
                mAwayFavourite.startAnimation(animation);
                mHomeFavourite.startAnimation(animation);
                SettingsUtils.setFirstClickFollowATeam(this, true);
            }

            // Following either team hides the check-in option; this method never sets it back to
            // true.
            if (mHomeFavourited || mAwayFavourited) {
                mShowCheckIn = false;
            }

            if (mHomeFavourited) {
                mHomeFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_full));
            } else {
                mHomeFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_outline));
            }

            if (mAwayFavourited) {
                mAwayFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_full));
            } else {
                mAwayFavourite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_outline));
            }

            // The score shown starts at the first run of digits, trimmed: "AUS 245/6" becomes
            // "245/6". A score with no digit leaves null, and the view goes INVISIBLE, so it keeps
            // its space.
            if (mHomeTeam.score != null) {
                Matcher m = p.matcher(mHomeTeam.score);
                if (m.find()) {
                    homeTeamScore = mHomeTeam.score.substring(m.start()).trim();
                }
            }

            if (mAwayTeam.score != null) {
                Matcher m = p.matcher(mAwayTeam.score);
                if (m.find()) {
                    awayTeamScore = mAwayTeam.score.substring(m.start()).trim();
                }
            }

            mHomeTeamTV.setText(homeTeamName);
            mAwayTeamNameTV.setText(awayTeamName);

            if (homeTeamScore == null) {
                mHomeTeamScore.setVisibility(View.INVISIBLE);
            } else {
                mHomeTeamScore.setText(homeTeamScore);
                mHomeTeamScore.setVisibility(View.VISIBLE);
            }
            if (awayTeamScore == null) {
                mAwayTeamScore.setVisibility(View.INVISIBLE);
            } else {
                mAwayTeamScore.setText(awayTeamScore);
                mAwayTeamScore.setVisibility(View.VISIBLE);
            }

//images

            if (mHomeTeamImageView != null) {
                Picasso.with(this).load(homeTeamImageUrl).into(mHomeTeamImageView);
            }
            if (mAwayTeamImageView != null) {
                Picasso.with(this).load(awayTeamImageUrl).into(mAwayTeamImageView);
            }

//tab titles
            mTitles.clear();
            // count is both the index into the ordinal array and the number of innings tabs so
            // far; scroll ends as the index of the last innings tab.
            int count = 0;
            String[] arr = getResources().getStringArray(R.array.string_array_cricket_ordinals);
            boolean isTablet = Generic.getIsTablet(getResources());
            int scroll = 0;

            if (fixture.innings != null) {
                // The loop walks a copy, so removing from fixture.innings below does not disturb
                // it.
                ArrayList<CricketInnings> children = new ArrayList<CricketInnings>(fixture.innings);
                for (CricketInnings inn : children) {
                    // At most four innings get tabs, so the ordinal array needs at least four
                    // entries.
                    if (count >= 4) {
                        break;
                    }
                    if (inn.team != null) {
                        String str = arr[count];


                        // Tablets get the team's full name and phones its short name, each
                        // followed by the ordinal.
                        if (isTablet) {
                            mTitles.add(String.format(Locale.getDefault(), "%s %s", inn.team.name, str));
                        } else {
                            mTitles.add(String.format(Locale.getDefault(), "%s %s", inn.team.short_name, str));
                        }
                        scroll = count;
                        count++;
                    } else {
                        // An innings without a team is dropped from the fixture, so adapter
                        // positions in fixture.innings line up with the titles. For example,
                        // innings [A, no team, B] give titles "A arr[0]" and "B arr[1]", innings
                        // [A, B], and scroll 1.
                        fixture.innings.remove(inn);
                    }
                }
            }

            String matchStatus = "";
            // mStatusCode is the fixture status held by the base activity; any status not listed
            // leaves the message empty.
            switch (mStatusCode) {
                case FIXTURE:
                    if (fixture.getStarts_at() != null) {
                        // Before the start, the line shows the start time in Constants.HH_mm;
                        // without a start time it stays empty and is hidden below.
                        matchStatus = String.format(Locale.getDefault(), "Starts at %s", fixture.getStarts_at().toString(Constants.HH_mm));
                    }
                    break;
                case LIVE:
                case RESULT:
                    matchStatus = fixture.summary;
                    break;
                case ABANDONED:
                    matchStatus = String.format(Locale.getDefault(), "%s", getString(R.string.label_abandoned));
                    break;
                case CANCELLED:
                    matchStatus = String.format(Locale.getDefault(), "%s", getString(R.string.label_cancelled));
                    break;
                case DELAYED:
                    matchStatus = String.format(Locale.getDefault(), "%s", getString(R.string.label_delayed));
                    break;
                case FORFEITED:
                    matchStatus = String.format(Locale.getDefault(), "%s", getString(R.string.label_forfeited));
                    break;
                case POSTPONED:
                    matchStatus = String.format(Locale.getDefault(), "%s", getString(R.string.label_postponed));
                    break;
                case SUSPENDED:
                    matchStatus = String.format(Locale.getDefault(), "%s", getString(R.string.label_suspended));
                    break;
                default:
                    break;
            }

            if (mStatusMessage != null) {

                if (matchStatus.isEmpty()) {
                    mStatusMessage.setVisibility(View.GONE);
                } else {
                    mStatusMessage.setText(matchStatus);
                    mStatusMessage.setVisibility(View.VISIBLE);
                }
            }

            // The videos title goes after all innings titles, which matches getItem returning the
            // videos page for any position at or past the innings count.
            if (fixture.hasVideos()) {
                mTitles.add(getString(R.string.label_video));
            }


            // No innings with a team and no videos means no tabs, so the empty view is shown
            // instead.
            if (mTitles.size() == 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
            mAdapter.notifyDataSetChanged();
            // The jump to the latest innings tab happens only on the first load after a fresh
            // start.
            if (mShouldScrollToInnings) {
                mViewPager.setCurrentItem(scroll);
                mShouldScrollToInnings = false;
            }
        }
    }

    @Override
    public void stopProgressBar() {
        // Ends the loading state when a load finishes without calling onHaveFixtureData.
        endRefreshing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Choosing the check-in item sets MATCH, so later updateTeam and delete calls go to
            // the base class.
            case R.id.menu_checkin:
                mCheckInType = Constants.CHECK_IN_TYPE.MATCH;
                break;
            case R.id.menu_refresh:
                // While a load runs, the refresh item is ignored; otherwise it reloads and shows
                // progress.
                if (!mLoading) {
                    refresh(false);
                    startRefreshing();
                }
                break;
            default:
                break;
        }
        // Every item, including the two handled here, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_HOME_TOPIC_SUBS, homeTeamSubscriptions);
        outState.putParcelableArrayList(STATE_AWAY_TOPIC_SUBS, awayTeamSubscriptions);
        outState.putBoolean(STATE_IS_HOME_TEAM, mIsHomeTeam);
        // The type is stored only once it has been set; on restore a missing value reads as MATCH.
        if (mCheckInType != null) {
            outState.putInt(STATE_CHECK_IN_TYPE, mCheckInType.ordinal());
        }
    }

    @NonNull
    @Override
    protected String getShareText() {
        // RESULT gives the final score; FIXTURE and POSTPONED give the coming-up text; LIVE and
        // NONE give the currently-following text; any other status, or no fixture, gives an empty
        // string.
        String shareText = "";
        if (mFixture != null) {
            if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {
                shareText = getFinalResults();
            } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE) {
                shareText = getComingUpShareText();
            } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE) {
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
            return String.format(getString(R.string.label_i_am_currently_following), mFixture.name);
        }
        return "";
    }

    private String getComingUpShareText() {
        if (mFixture != null && mFixture.getStarts_at() != null) {
            // Fills the format with the match name, "sport: tournament" and the start time in
            // Constants.HH_mm_EE_dd_MMM.
            return String.format(getString(R.string.label_match_coming_up_for_team_vs_team), mFixture.name, mFixture.getSportString() + ": " + mFixture.tournament, mFixture.getStarts_at().toString(Constants.HH_mm_EE_dd_MMM));
        }
        return "";
    }

    private String getFinalResults() {
        if (mFixture != null) {
            // Arguments follow the format's order: match name, home name, home score, away score,
            // away name.
            return String.format(getString(R.string.label_final_score_for_team_vs_team), mFixture.name, mFixture.home_team.name, mFixture.home_team.score, mFixture.away_team.score, mFixture.away_team.name);
        }
        return "";
    }

    @NonNull
    @Override
    public TypeToken<CricketFixtureDetail> getTypeToken() {
        // The anonymous subclass keeps the full generic type at runtime, so Gson can read
        // CricketFixtureDetail from it.
        return new TypeToken<CricketFixtureDetail>() {
        };
    }

    @Override
    public String getSportEventType() {
        return getString(R.string.label_match).toLowerCase();
    }

    @Override
    public void delete(TopicSubscription subscription, String id) {
        // Only TEAM is handled here; MATCH and any other type go to the base class.
        switch (mCheckInType) {
            case MATCH:
                super.delete(subscription, id);
                break;
            case TEAM:

                // Used only when the chosen team is null; then the star flag is left as it was.
                TopicSubscription topicSubscription = new TopicSubscription();

                if (mIsHomeTeam) {
                    if (mHomeTeam != null) {
                        topicSubscription = mHomeTeam.topics.get(0);
                        mHomeFavourited = false;
                    }
                } else {
                    if (mAwayTeam != null) {
                        topicSubscription = mAwayTeam.topics.get(0);
                        mAwayFavourited = false;
                    }
                }
                // Marks the team's first topic as not followed and empties its subscription list.
                topicSubscription.subscription = false;
                if (topicSubscription.subscriptions != null) {
                    topicSubscription.subscriptions.clear();
                }

                //save/update the topicSubscription object
                if (mIsHomeTeam) {
                    // This topic becomes the only entry for that side, so the next fixture load
                    // shows the team as not followed.
                    homeTeamSubscriptions.clear();
                    homeTeamSubscriptions.add(topicSubscription);
                } else {
                    awayTeamSubscriptions.clear();
                    awayTeamSubscriptions.add(topicSubscription);
                }
                // Check-in shows again only when neither team is followed.
                mShowCheckIn = !mHomeFavourited && !mAwayFavourited;
                checkFavouriteStatus();
                // Removes the stored subscription by id after the screen state has been updated.
                DBAccessors.deleteFromDatabase(this, id);
                break;
            default:
                super.delete(subscription, id);
                break;
        }
    }

    @Override
    public void updateTeam(TopicSubscription subscription, Subscription object) {
        // A null subscription object leaves everything unchanged.
        if (object != null) {
            switch (mCheckInType) {
                case MATCH:
                    super.updateTeam(subscription, object);
                    break;
                case TEAM:
                    TopicSubscription topicSubscription = new TopicSubscription();

                    if (mIsHomeTeam) {
                        if (mHomeTeam != null) {
                            topicSubscription = mHomeTeam.topics.get(0);
                            mHomeFavourited = true;
                        }
                    } else {
                        if (mAwayTeam != null) {
                            topicSubscription = mAwayTeam.topics.get(0);
                            mAwayFavourited = true;
                        }
                    }
                    // Marks the team's first topic as followed and, when its list exists, makes
                    // the new subscription its only entry.
                    topicSubscription.subscription = true;
                    if (topicSubscription.subscriptions != null) {
                        if (topicSubscription.subscriptions.size() > 0) {
                            topicSubscription.subscriptions.clear();
                        }
                        topicSubscription.subscriptions.add(object);
                    }

                    //save/update the topicSubscription object
                    if (mIsHomeTeam) {
                        // This topic becomes the only entry for that side, so the next fixture
                        // load shows the team as followed.
                        homeTeamSubscriptions.clear();
                        homeTeamSubscriptions.add(topicSubscription);
                    } else {
                        awayTeamSubscriptions.clear();
                        awayTeamSubscriptions.add(topicSubscription);
                    }
                    mShowCheckIn = !mHomeFavourited && !mAwayFavourited;
                    checkFavouriteStatus();
                    // Stores the new subscription after the stars have been redrawn.
                    DBAccessors.saveUpdateDatabaseSubscriptions(this, object);
                    break;
                default:
                    super.updateTeam(subscription, object);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        // Usage time is counted from resume to pause.
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }

    /**
     * Builds one page per title in mTitles; pages are built from mFixture, so the tabs follow the
     * latest fixture.
     */
    private class CricketViewPagerAdapter extends FixedFragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private int page;

        CricketViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // No pages can be built before a fixture has loaded.
            if (mFixture == null) {
                return null;
            }

            if (mFixture.innings != null) {
                int innings = mFixture.innings.size();
                // Positions below the innings count map to innings pages; the first position past
                // them maps to the videos page, with live videos listed before the other videos.
                if (position >= innings && mFixture.hasVideos()) {
                    ArrayList<Video> totalVideos = new ArrayList<>();
                    totalVideos.addAll(mFixture.liveVideos);
                    totalVideos.addAll(mFixture.videos);
                    return VideosFragment.newInstance(totalVideos, mFixture);
                } else if (position < innings) {
                    return InningsFragment.newInstance(mFixture.innings.get(position));
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Follows mTitles, which onHaveFixtureData keeps in step with mFixture.innings and the
            // videos tab.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Updated on every scroll callback, so when scrolling stops it holds the page the
            // pager came to rest on.
            page = position;
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, page 0 reports the home team's name, page 1 the away team's
            // name and any other page an empty name, along with the match name.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                String teamName = "";
                if (mFixture != null) {
                    switch (page) {
                        case 0:
                            teamName = mFixture.home_team.name;
                            break;
                        case 1:
                            teamName = mFixture.away_team.name;
                            break;
                    }
                }
                String matchName = mFixture != null ? mFixture.name : "";
                mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_INNINGS, teamName, matchName);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so
            // each fixture load replaces the innings and videos pages.
            return POSITION_NONE;
        }
    }

    @Override
    public String getSportType() {
        // A fixed sport label for this activity.
        return "Cricket";
    }
}
