/*
 * Runs a two-level topic filter screen: a list of sports, and for a chosen sport a list of its
 * tournaments, each shown by its own fragment in one container. Both lists arrive through this
 * activity's loader callbacks from GET requests. Each subscription toggle from a fragment runs a
 * POST through its own inline loader and then patches the cached lists in place. mIsHomeScreen
 * picks which fragment onStart shows, and it is saved with both cached lists and the selected
 * sport, so a recreated screen can show a cached list without reloading. Two delayed runnables
 * start the progress bar 100 ms after a request begins and stop it 1000 ms after it ends.
 */
package com.zenterex.android.phone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.SportFilterFragment;
import com.zenterex.android.phone.fragments.SportTournamentFilterFragment;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicResponse;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.ArrayList;

import net.hockeyapp.android.Tracking;

/**
 * Serves as loader callback for the sport list and tournament list requests, and as the listener
 * both fragments call for toggles, messages and opening a sport's tournaments.
 */
public class SportFilterActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<TopicResponse>, SportTournamentFilterFragment.OnFragmentInteractionListener, SportFilterFragment.OnFragmentInteractionListener {


    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private final static String STATE_TOURNAMENT_TOPICS = "STATE_TOURNAMENT_TOPICS";
    private final static String STATE_SELECTED_SPORT_TOPIC = "STATE_SELECTED_SPORT_TOPIC";
    private final static String STATE_FRAGMENT = "STATE_FRAGMENT";
    private final static String STATE_SPORT_TOPICS = "STATE_SPORT_TOPICS";
    /**
     * Fragment tags, used to find the fragments the fragment manager restores after recreation.
     */
    private final static String TOPIC_FILTER_FRAGMENT = "TOPIC_FILTER_FRAGMENT";
    private final static String TOURNAMENT_FILTER_FRAGMENT = "TOURNAMENT_FILTER_FRAGMENT";
    /**
     * Loader ids handled by onCreateLoader and onLoadFinished; the subscription loaders in
     * onSubscribe use the toggled topic's hashCode as their id instead.
     */
    private final static int LOADER_TOURNAMENT_TOPIC = 1;
    private final static int LOADER_SUBSCRIBE = 2;
    private static final int LOADER_SPORT_TOPICS = 3;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;
    @BindView(R.id.settings_error_text)
    TextView mErrorText;
    @BindView(R.id.settings_container)
    FrameLayout mFrameLayout;
    /**
     * Either the instances restored by the fragment manager or fresh ones, set in onCreate;
     * onStart and the navigation methods swap them in and out of the container.
     */
    SportFilterFragment mSportFilterSportFragment;
    SportTournamentFilterFragment mTournamentFilterFragment;
    /**
     * The sport whose tournaments are shown; it is passed with the tournament list to its
     * fragment, and its name picks the preference in updateFilterPreferences.
     */
    TopicSubscription mSportTopic;
    /**
     * Created with the activity, so both runnables run on the main thread.
     */
    private Handler mHandlerRefreshing = new Handler();
    /**
     * Null-checked because the runnable fires after a delay, by which time unbind may have cleared
     * the bound field.
     */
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
    ArrayList<TopicSubscription> mSportTopicList;
    ArrayList<TopicSubscription> mTournamentTopicList;
    boolean mIsHomeScreen;
    /**
     * Topic id that onCreateLoader and the subscription loader read when they build their request
     * URL, so it must be set before restartLoader is called.
     */
    String mTopicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_sports_filter);
        setSupportActionBar(mToolBar);
        initialiseActionBar(mToolBar);
        setActionBarTitle(getString(R.string.label_settings_sports_filter_title), "");
        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.SPORT_FILTER_SETTINGS_SCREEN, null, null);
        mSportTopicList = new ArrayList<>();
        mTournamentTopicList = new ArrayList<>();
        mIsHomeScreen = true;
        if (savedInstanceState != null) {
            // Restores the state saved in onSaveInstanceState; a missing key leaves a list null,
            // which onStart treats like an empty list.
            mSportTopicList = savedInstanceState.getParcelableArrayList(STATE_SPORT_TOPICS);
            mTournamentTopicList = savedInstanceState.getParcelableArrayList(STATE_TOURNAMENT_TOPICS);
            mIsHomeScreen = savedInstanceState.getBoolean(STATE_FRAGMENT);
            mSportTopic = savedInstanceState.getParcelable("STATE_SELECTED_SPORT_TOPIC");
        }
        //Setup progressbar
        mProgressBarPaging.setVisibility(View.GONE);
        // The bar stays hidden until its drawable actually starts, and hides itself again when it
        // stops.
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
        // After recreation this returns the restored fragment, so the field refers to the instance
        // the fragment manager already holds; otherwise a new one is made and committed in
        // onStart.
        mSportFilterSportFragment = (SportFilterFragment) getSupportFragmentManager().findFragmentByTag(TOPIC_FILTER_FRAGMENT);
        if (mSportFilterSportFragment == null) {
            mSportFilterSportFragment = new SportFilterFragment();
        }
        mTournamentFilterFragment = (SportTournamentFilterFragment) getSupportFragmentManager().findFragmentByTag(TOURNAMENT_FILTER_FRAGMENT);
        if (mTournamentFilterFragment == null) {
            mTournamentFilterFragment = new SportTournamentFilterFragment();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: the sport list is fetched only when no cached copy exists, and the
        // tournament view is always rebuilt from the cached list without a request.
        if (mIsHomeScreen) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, mSportFilterSportFragment, TOPIC_FILTER_FRAGMENT).commit();
            if ((mSportTopicList == null || mSportTopicList.size() == 0))
                getSupportLoaderManager().restartLoader(LOADER_SPORT_TOPICS, null, this);
            else {
                if (mSportFilterSportFragment != null)
                    mSportFilterSportFragment.setData(mSportTopicList);
            }
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, mTournamentFilterFragment, TOURNAMENT_FILTER_FRAGMENT).commit();
            if (mTournamentFilterFragment != null)
                mTournamentFilterFragment.setData(mTournamentTopicList, mSportTopic);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<TopicResponse> loader) {
    }

    @NonNull
    @Override
    public Loader<TopicResponse> onCreateLoader(int id, Bundle args) {
        // Every loader created here starts the progress bar, and onLoadFinished ends it whatever
        // the outcome.
        startRefreshing();
        switch (id) {
            case LOADER_TOURNAMENT_TOPIC:
                // Reads mTopicId, so loadTournamentTopics and the sport toggle in onSubscribe both
                // set it before restarting this loader.
                return new BaseAsyncLoader<>(this, APIHelper.getSportTopics(mTopicId), false, new TypeToken<TopicResponse>() {
                }, BaseAsyncLoader.RequestType.GET);
            case LOADER_SPORT_TOPICS:
                return new BaseAsyncLoader<>(this, APIHelper.getSportTopics("sport"), false, new TypeToken<TopicResponse>() {
                }, BaseAsyncLoader.RequestType.GET);
            // Any other id is also answered with the sport list request.
            default:
                return new BaseAsyncLoader<>(this, APIHelper.getSportTopics("sport"), false, new TypeToken<TopicResponse>() {
                }, BaseAsyncLoader.RequestType.GET);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<TopicResponse> loader, TopicResponse data) {
        // A null response counts as a failure: the error text replaces the container until a later
        // load succeeds.
        if (data != null) {
            mErrorText.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.VISIBLE);
            switch (loader.getId()) {
                case LOADER_TOURNAMENT_TOPIC:
                    if (mTournamentFilterFragment != null) {
                        // The server's list replaces the cached one whole, so local subscription
                        // changes made earlier are overwritten by what the server returns.
                        mTournamentTopicList = data.topics;
                        mTournamentFilterFragment.setData(mTournamentTopicList, mSportTopic);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setSubtitle("");
                        }
                    }
                    break;
                case LOADER_SPORT_TOPICS:
                    if (mSportFilterSportFragment != null) {
                        mSportTopicList = data.topics;
                        mSportFilterSportFragment.setData(mSportTopicList);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setSubtitle("");
                        }
                    }
                    break;
            }
        } else {
            mErrorText.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.GONE);
        }
        endRefreshing();
    }

    @Override
    public void onBackPressed() {
        // Read before super pops the back stack, while the tournament fragment is still visible,
        // so its filter state is stored for the current sport.
        if (mTournamentFilterFragment != null && mTournamentFilterFragment.isVisible()) {
            updateFilterPreferences(mTournamentFilterFragment.checkIfFilterIsSet());
        }
        super.onBackPressed();
        // From the tournament list opened by loadTournamentTopics, super pops its single
        // back-stack entry, the count drops to 0, the flag is reset and the sport fragment is
        // shown again, with cached data or a fresh load.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (!mIsHomeScreen) {
                mIsHomeScreen = true;
                getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, mSportFilterSportFragment, TOPIC_FILTER_FRAGMENT).commit();
            }
            if (mSportTopicList != null && mSportTopicList.size() > 0)
                mSportFilterSportFragment.setData(mSportTopicList);
            else
                getSupportLoaderManager().restartLoader(LOADER_SPORT_TOPICS, null, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow goes through onBackPressed, so it saves the filter state the
            // same way the back key does.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onSubscribe(final TopicSubscription topicSubscription, final Boolean topicEnable, final Boolean addToCount) {
        // Set before restartLoader because the inline onCreateLoader builds its URL from it.
        mTopicId = topicSubscription.id;
        // Using the topic's hashCode gives each topic its own loader, and toggling the same topic
        // again restarts that loader rather than adding a second one.
        getSupportLoaderManager().restartLoader(topicSubscription.hashCode(), null, new LoaderManager.LoaderCallbacks<Subscription>() {
            @Override
            @NonNull
            public Loader<Subscription> onCreateLoader(int id, Bundle args) {
                startRefreshing();
                return new BaseAsyncLoader<>(SportFilterActivity.this, APIHelper.getSubscriptionUrl(mTopicId, topicEnable), false, new TypeToken<Subscription>() {
                }, BaseAsyncLoader.RequestType.POST);
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Subscription> loader) {
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Subscription> loader, Subscription data) {
                // addToCount true marks a tournament toggle; false marks a sport toggle, handled
                // in the else branch.
                if (addToCount) {
                    if (data != null) {
                        // indexOf relies on TopicSubscription equality to find the toggled entry
                        // in the cached tournament list, which then takes the enabled state the
                        // server returned.
                        if (mTournamentFilterFragment != null && mTournamentTopicList.indexOf(topicSubscription) != -1) {
                            mTournamentTopicList.get(mTournamentTopicList.indexOf(topicSubscription)).subscription = data.realmGet$enabled();
                            String name = null;
                            TopicSubscription topicSubscription = data.topics.get(0);
                            // The sport is found by substring of the first returned topic's id:
                            // for example an id containing "tennis" gives "Tennis", and the sport
                            // entry with that name, ignoring case, gets the nested topic with the
                            // same id updated, so the sport list's copies match the tournament
                            // list.
                            if (topicSubscription.id.contains("football")) {
                                name = "Football";
                            } else if (topicSubscription.id.contains("rugby")) {
                                name = "Rugby";
                            } else if (topicSubscription.id.contains("cricket")) {
                                name = "Cricket";
                            } else if (topicSubscription.id.contains("golf")) {
                                name = "Golf";
                            } else if (topicSubscription.id.contains("motorsport")) {
                                name = "Motorsport";
                            } else if (topicSubscription.id.contains("tennis")) {
                                name = "Tennis";
                            }
                            if (!TextUtils.isEmpty(name)) {
                                for (int j = 0; j < mSportTopicList.size(); j++) {
                                    if (name.equalsIgnoreCase(mSportTopicList.get(j).name)) {
                                        ArrayList<TopicSubscription> topicSubscriptions = mSportTopicList.get(j).topics;
                                        for (int i = 0; i < topicSubscriptions.size(); i++) {
                                            if (topicSubscriptions.get(i).id.equals(data.topics.get(0).id)) {
                                                mSportTopicList.get(j).topics.get(i).subscription = data.realmGet$enabled();
                                            }
                                        }
                                    }
                                }
                            }
                            // Passes the server's enabled state to the fragment, not the requested
                            // one.
                            mTournamentFilterFragment.updateCount(data.realmGet$enabled());
                        }
                    } else {
                        // On failure the fragment's data is reset through resetData after the
                        // error snackbar.
                        displaySnackbar(getString(R.string.label_filter_error), true);
                        if (mTournamentFilterFragment != null)
                            mTournamentFilterFragment.resetData();
                    }
                } else {
                    // The sport toggle applies topicEnable locally once the server has answered,
                    // then loads that sport's tournaments.
                    if (data != null) {
                        mSportTopic = topicSubscription;
                        mSportTopic.subscription = topicEnable;
                        mSportTopicList.set(mSportTopicList.indexOf(topicSubscription), mSportTopic);
                        mTopicId = topicSubscription.id;
                        getSupportLoaderManager().restartLoader(LOADER_TOURNAMENT_TOPIC, null, SportFilterActivity.this);
                    } else {
                        displaySnackbar(getString(R.string.label_filter_error), true);
                    }
                }
                // Runs after success and failure alike, as does the recount and the progress stop
                // below.
                SettingsUtils.setAccountFirstLogin(SportFilterActivity.this, true);
                checkSportSelectionCount();
                endRefreshing();
            }
        });
    }

    /**
     * Counts subscribed sports in the cached list: exactly 1 stores false; 0 or 2 or more stores
     * true.
     */
    private void checkSportSelectionCount() {
        int count = 0;
        for (int i = 0; i < mSportTopicList.size(); i++) {
            if (mSportTopicList.get(i).subscription) {
                count = count + 1;
            }
        }
        if (count == 1) {
            SettingsUtils.setPreferencesHasMoreThanOneSportFilter(this, false);
        } else {
            SettingsUtils.setPreferencesHasMoreThanOneSportFilter(this, true);
        }
    }

    @Override
    public void displayMessage(String message) {
        displaySnackbar(message, false);
    }

    @Override
    public void updateFilterPreferences(boolean isSet) {
        // Exact, case-sensitive match on the sport's display name; any name outside these six
        // stores nothing.
        switch (mSportTopic.name) {
            case "Football":
                SettingsUtils.setPreferencesFilterSetFootball(getApplicationContext(), isSet);
                break;
            case "Rugby":
                SettingsUtils.setPreferencesFilterSetRugby(getApplicationContext(), isSet);
                break;
            case "Cricket":
                SettingsUtils.setPreferencesFilterSetCricket(getApplicationContext(), isSet);
                break;
            case "Golf":
                SettingsUtils.setPreferencesFilterSetGolf(getApplicationContext(), isSet);
                break;
            case "Motorsport":
                SettingsUtils.setPreferencesFilterSetMotorsport(getApplicationContext(), isSet);
                break;
            case "Tennis":
                SettingsUtils.setPreferencesFilterSetTennis(getApplicationContext(), isSet);
                break;
        }
    }

    @Override
    public void loadTournamentTopics(TopicSubscription tournament) {
        startRefreshing();
        // mTopicId and mSportTopic are set before the loader restarts, because the tournament
        // request and the later setData call read them.
        mTopicId = tournament.id;
        mTitle = tournament.name;
        mSportTopic = tournament;
        // The fragment is committed first, so that its view (and adapter) exists before the
        // loader's answer reaches setData.
        if (!mTournamentFilterFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, mTournamentFilterFragment, TOURNAMENT_FILTER_FRAGMENT).addToBackStack(null).commit();
        }
        getSupportLoaderManager().restartLoader(LOADER_TOURNAMENT_TOPIC, null, this);
        // Cleared so that onStart and a recreated activity show the tournament fragment instead of
        // the sport list.
        mIsHomeScreen = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the four values onCreate reads back, keeping the cached lists across recreation
        // so onStart can skip the network.
        outState.putParcelableArrayList(STATE_SPORT_TOPICS, mSportTopicList);
        outState.putParcelableArrayList(STATE_TOURNAMENT_TOPICS, mTournamentTopicList);
        outState.putBoolean(STATE_FRAGMENT, mIsHomeScreen);
        outState.putParcelable(STATE_SELECTED_SPORT_TOPIC, mSportTopic);
    }

    @Override
    protected void onResume() {
        // Usage tracking is started here and stopped in onPause, so it covers only the time the
        // screen is in the foreground.
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }

    private void startRefreshing() {
        // Cancels a stop still pending from an earlier request, so that stop cannot hide the bar
        // while this request runs.
        mHandlerRefreshing.removeCallbacks(mRunEndRefreshing);
        mHandlerRefreshing.postDelayed(mRunStartRefreshing, 100l);
    }

    private void endRefreshing() {
        // The pending start is not cancelled here, so a request that ends within 100 ms still
        // shows the bar until this stop runs.
        mHandlerRefreshing.postDelayed(mRunEndRefreshing, 1000l);
    }
}
