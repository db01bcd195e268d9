/*
 * Shows the teams of a chosen sport so the user can follow or unfollow them, filter down to
 * followed teams and search by name. Picking a sport in the spinner reloads the stored
 * subscriptions from Realm and normally asks NotificationService for that sport's teams. The
 * answer comes back as a local broadcast, and handleTeamResponse fills the full and popular team
 * lists, marks the teams that match a stored subscription and hands them to the adapter. When they
 * are not already held, event topics are fetched by a loader on resume and passed, with the
 * clicked team, to a dialog whose delete and updateTeam callbacks keep the lists in step. The
 * lists survive recreation through a retained data fragment written in onSaveInstanceState and
 * read back in onCreate.
 */
package com.zenterex.android.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.NotificationsSportsAdapter;
import com.zenterex.android.phone.adapters.NotificationsTeamsAdapter;
import com.zenterex.android.phone.fragments.dialogs.NotificationDialogFragment;
import com.zenterex.android.phone.fragments.helpers.DataFragment;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.loader.TopicLoader;
import com.zenterex.android.phone.pojo.ss4.NotificationsDataObject;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicResponse;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.service.NotificationService;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import net.hockeyapp.android.Tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Screen controller for team notifications; it is its own search listener, loader callback for the
 * event topics and listener for the follow dialog's results.
 */
public class NotificationsActivity extends BaseActivity implements
        SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<Object>,
        NotificationDialogFragment.OnDialogInteractionListener {

    private static final String STATE_RETAINED_SPORT_TEAM_LIST = "STATE_RETAINED_SPORT_TEAM_LIST";
    private static final String STATE_RETAINED__SPORT_POPULAR_TEAM_LIST = "STATE_RETAINED_SPORT_POPULAR_TEAM_LIST";
    /**
     * Fragment kept under the tag "data"; onSaveInstanceState stores the current lists in it and
     * onCreate reads them back when the fragment is found again.
     */
    private DataFragment mDataFragment;

    /**
     * Two-layer star, outline first and full second, so startTransition moves from outline to full
     * and reverseTransition moves back.
     */
    private TransitionDrawable mCrossfader;
    /**
     * Jumps to the full star at once with a zero-length forward transition, then fades back to the
     * outline over 1000 ms; the hint in onCreateOptionsMenu posts it twice.
     */
    Runnable imageFade = new Runnable() {
        @Override
        public void run() {
            mCrossfader.startTransition(0);
            mCrossfader.reverseTransition(1000);
        }
    };

    private static final String STATE_SPORT_TEAM_LIST = "STATE_SPORT_TEAM_LIST";
    private static final String STATE_SPORT_POPULAR_TEAM_LIST = "STATE_SPORT_POPULAR_TEAM_LIST";
    private static final String STATE_FILTER_FAVOURITE_TEAMS = "STATE_FILTER_FAVOURITE_TEAMS";
    /**
     * Bundle key read in onCreate for the selected team when the activity is recreated.
     */
    private static final String STATE_SELECTED_SUB_TOPIC = "STATE_SELECTED_SUB_TOPIC";
    private static final String STATE_ORIGINAL_TEAMS_LIST = "STATE_ORIGINAL_TEAMS_LIST";
    private static final String STATE_EVENTS_LIST = "STATE_EVENTS_LIST";
    private static final String STATE_SELECTED_TOPIC = "STATE_SELECTED_TOPIC";
    private static final String STATE_FOLLOWED_TEAMS_LIST = "STATE_FOLLOWED_TEAMS_LIST";
    /**
     * Copies of every stored Subscription row, each with its topics parsed from JSON;
     * getSubscriptions rebuilds it in place, and team ids are matched against it by sport.
     */
    ArrayList<Subscription> mDbSubscriptionsArrayList;
    /**
     * Adapter position that came with the last team click.
     */
    private int mSubscriptionPos;

    /**
     * Created and registered only on the first onResume, so the null check keeps it from being
     * registered twice; unregistered in onDestroy.
     */
    NotificationsBroadcastReceiver mReceiver;

    /**
     * Assigned only after the spinner listener is installed, so code reached from callbacks checks
     * it for null.
     */
    @Nullable
    NotificationsTeamsAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.notifications_spinner_sports)
    Spinner mSportsSpinner;

    @BindView(R.id.notifications_switch_polls)
    SwitchCompat mSwitchPolls;

    @BindView(R.id.notifications_progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;

    @BindView(R.id.notifications_progress_bar_loading_holder)
    FrameLayout mProgressBarLoadingHolder;

    @BindView(R.id.notifications_progress_bar_loading)
    CircularProgressBar mProgressBarLoading;

    @BindView(R.id.notifications_listview)
    RecyclerView mRecyclerView;

    @BindView(R.id.notifications_listview_holder)
    View mListViewHolder;

    @BindView(R.id.notifications_textview_empty)
    TextView mEmptyTextView;

    @BindView(R.id.fast_scroller)
    VerticalRecyclerViewFastScroller mFastScroller;

    /**
     * Feeds the sport names from mSportsList to the spinner.
     */
    private NotificationsSportsAdapter mSpinnerAdapter;

    /**
     * Last submitted search text; reset to null when the search box is emptied, and used by
     * handleTeamResponse to pick the empty message.
     */
    private String mQuery;

    /**
     * Runs the first-use star hint; the star's click handler removes the pending imageFade posts
     * from it.
     */
    private Handler mCrossFadeHandler = new Handler();

    /**
     * True between startRefreshing and endRefreshing.
     */
    private boolean mLoading = false;

    /**
     * True only when onCreate restored retained lists; the next spinner selection reads it once
     * and resets it.
     */
    boolean mIsRotated = false;

    // Teams of topic that are followed
    ArrayList<TopicSubscription> mFollowedTeamsList;

    // Filter follow teams flag
    private boolean mFilterFavouriteTeams;

    /**
     * Sport names for the spinner; a non-empty list also makes handleTeamResponse clear the full
     * team list before adding new teams.
     */
    private ArrayList<String> mSportsList;

    // All teams of sport topic
    private ArrayList<TopicSubscription> mSportsTeamList;

    // Popular teams of sport topic
    private ArrayList<TopicSubscription> mSportsPopularTeamList;

    // A copy of the loaded teams, used to restore mSportsTeamList
    private ArrayList<TopicSubscription> mOriginalTeamList;

    /**
     * Team last clicked, passed to the dialog; cleared whenever another sport is selected.
     */
    private TopicSubscription mSelectedSubTopic;
    /**
     * Sport name from the spinner; its lower-case form is searched for inside stored topic ids to
     * find the subscription for the current sport, e.g. "Rugby" matches ids containing "rugby".
     */
    private String mSelectedTopicString;
    /**
     * Star image in the toolbar action view; null until onCreateOptionsMenu has run.
     */
    private ImageView mFilterFavourite;
    MenuItem mFilterFavouriteTeamsMenuItem;

    /**
     * Id of the only loader; onLoadFinished acts only on results carrying this id.
     */
    private static final int LOADER_TOPICS_EVENTS = 1214;

    /**
     * Realm instance reopened by each getSubscriptions call, which closes the previous one; closed
     * in onDestroy.
     */
    Realm realm;


    /**
     * Event topics from the loader, handed to every dialog; when non-empty, onResume skips the
     * loader.
     */
    private ArrayList<TopicSubscription> mEventTopics;

    /**
     * Builds the views, restores retained state, wires the spinner, list and progress bars, then
     * fills the spinner; all team loading starts from the spinner's selection listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        initialiseActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle("");

        }
        // Reads the stored subscriptions before any team response can arrive, since
        // handleTeamResponse matches teams against them.
        getSubscriptions();
        mIsRotated = false;
        mSportsTeamList = new ArrayList<>();
        mSportsPopularTeamList = new ArrayList<>();
        mFollowedTeamsList = new ArrayList<>();
        // Finding the tagged fragment means the activity is being recreated, so its retained lists
        // replace the empty ones just made; otherwise a new fragment is added for later saves.
        mDataFragment = (DataFragment) getFragmentManager().findFragmentByTag("data");
        if (mDataFragment == null) {
            mDataFragment = new DataFragment();
            getFragmentManager().beginTransaction()
                    .add(mDataFragment, "data").commit();
        } else {
            mSelectedSubTopic = savedInstanceState.getParcelable(STATE_SELECTED_SUB_TOPIC);
            NotificationsDataObject data = (NotificationsDataObject) mDataFragment.getData();
            // With no saved data the fresh empty lists stay and mIsRotated stays false, so the
            // first selection loads teams normally.
            if (data != null) {
                mFilterFavouriteTeams = data.filterFavouriteTeams;
                mEventTopics = data.eventTopics;
                mSportsTeamList = data.sportsTeamList;
                mSportsPopularTeamList = data.sportsPopularTeamList;
                mFollowedTeamsList = data.followedTeamsList;
                mOriginalTeamList = data.originalTeamList;
            }
            // Tells the spinner's first selection to reuse the restored lists instead of clearing
            // them and asking the service again, when there are lists to reuse.
            mIsRotated = data != null;
        }

        mSpinnerAdapter = new NotificationsSportsAdapter();
        mSportsSpinner.setAdapter(mSpinnerAdapter);

        // The polls switch stays hidden on this screen; every selection hides it again.
        mSwitchPolls.setVisibility(View.GONE);
        mSportsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner items are the sport names, so the selected item is the sport string
                // used for loading, matching and analytics.
                mSelectedTopicString = ((String) parent.getAdapter().getItem(position));
                mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.NOTIFICATIONS_SETTINGS_SCREEN,
                        mSelectedTopicString, null);
                mSelectedSubTopic = null;
                mSwitchPolls.setVisibility(View.GONE);
                mFilterFavourite.setVisibility(View.VISIBLE);
                // Clears the shown teams before the new sport's teams arrive.
                if (mAdapter != null) {
                    mAdapter.clearTopics();
                }
                // Rereads Realm so the marks applied to the new teams reflect follows changed in
                // dialogs.
                getSubscriptions();
                // Normal path: empty both lists so popular teams start from zero, then request the
                // sport's teams. The rotated path redraws the restored lists instead and skips the
                // request.
                if (!mIsRotated) {
                    mSportsTeamList.clear();
                    mSportsPopularTeamList.clear();
                    loadSportTeams(mSelectedTopicString);
                } else {
                    // Reset so that any later selection reloads from the service.
                    mIsRotated = false;
                    // In filter mode the followed list is rebuilt from the restored original list
                    // rather than shown as saved.
                    if (mFilterFavouriteTeams) {
                        loadFollowedTeams();
                        endRefreshing();
                    } else if (mAdapter != null) {
                        mAdapter.addTopics(mSportsTeamList,
                                mSportsPopularTeamList);
                        endRefreshing();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mSwitchPolls.setVisibility(View.GONE);
            }
        });

        mAdapter = new NotificationsTeamsAdapter();

        // The decoration takes its headers from the adapter, which holds popular and other teams
        // as separate lists.
        StickyHeaderDecoration decor = new StickyHeaderDecoration(mAdapter);

        mRecyclerView.addItemDecoration(decor, 0);
        // The adapter reports the clicked position and team; the dialog gets the event topics, the
        // team, its image and the sport, and reports back through delete or updateTeam.
        mAdapter.setOnItemClickListener((subscriptionPos,selectedSubTopic) -> {
                    mSelectedSubTopic = selectedSubTopic;
                    mSubscriptionPos = subscriptionPos;
                    NotificationDialogFragment.newInstance(mEventTopics, mSelectedSubTopic, null, selectedSubTopic.image_url, mSelectedTopicString, Constants.Location.FOLLOW_THE_TEAM)
                            .show(getSupportFragmentManager(), "Notification");

                }
        );

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Setup our Fast Scroller
        mFastScroller.setRecyclerView(mRecyclerView);

        // Connect the recycler to the scroller (to let the scroller scroll the list)
        mRecyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());

        // Set last, after the layout manager and fast scroller are attached.
        mRecyclerView.setAdapter(mAdapter);

        // Ties the paging bar's visibility to its drawable starting and stopping, so
        // progressiveStop in mRunEndRefreshing also hides it.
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


        // Order matters: layer 0 is the outline star and layer 1 the full star, which mCrossfader
        // and imageFade rely on.
        Drawable[] drawables = new Drawable[]{
                ContextCompat.getDrawable(this, R.drawable.ic_star_outline),
                ContextCompat.getDrawable(this, R.drawable.ic_star_full)
        };
        mCrossfader = new TransitionDrawable(drawables);

        // Load the sports titles
        if (mSportsList == null || mSportsList.size() == 0) {
            // mSportsList is not retained, so a new activity fills it here; giving the spinner its
            // items leads to the selection that loads teams.
            loadSportTitles();
        } else {
            mSpinnerAdapter.setSports(mSportsList);
        }
    }

    /**
     * Shows the loading state and asks the service for the sport's teams; the result arrives later
     * through NotificationsBroadcastReceiver, which ends the loading state.
     */
    private void loadSportTeams(String topicString) {
        startRefreshing();
        mListViewHolder.setVisibility(View.VISIBLE);
        mEmptyTextView.setVisibility(View.GONE);
        NotificationService.startActionGetTeams(this, topicString);
    }

    /**
     * Rebuilds mDbSubscriptionsArrayList from every Subscription row, copying each row's id,
     * device id and enabled flag into a new object and parsing its topic listing into that
     * object's topics.
     */
    private void getSubscriptions() {
        Realm.init(this);
        // Each call closes the instance from the previous call before opening the default one, so
        // only one instance is held at a time.
        if (realm != null) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();
        if (mDbSubscriptionsArrayList == null) {
            mDbSubscriptionsArrayList = new ArrayList<>();
        } else {
            mDbSubscriptionsArrayList.clear();
        }

        RealmResults<Subscription> results =
                realm.where(Subscription.class).findAll();

        for (int i = 0; i < results.size(); i++) {
            Subscription subscription = results.get(i);
            Subscription topic = new Subscription();
            // topicArray stays null when the row is null or has no "TopicArray", and the copy is
            // then still added with an empty topics list.
            JSONArray topicArray = null;
            try {
                JSONObject topicObject;
                topic.topics = new ArrayList<>();
                if (subscription != null) {
                    topic.realmSet$id(subscription.realmGet$id());
                    topic.realmSet$deviceId(subscription.realmGet$deviceId());
                    topic.realmSet$enabled(subscription.realmGet$enabled());
                    // topicListingString holds a JSON object whose "TopicArray" entries give
                    // SUB_NAME, SUB_ID and an optional SUB_IMAGE_URL per topic; e.g. two entries
                    // give a copy with two topics.
                    topicObject = new JSONObject(subscription.realmGet$topicListingString());
                    topicArray = topicObject.optJSONArray("TopicArray");
                }
                if (topicArray != null) {
                    for (int j = 0; j < topicArray.length(); j++) {
                        // A missing SUB_NAME or SUB_ID throws, which skips the add below and drops
                        // the whole row, not just that topic.
                        JSONObject topicItemObject = topicArray.getJSONObject(j);
                        TopicSubscription subscription1 = new TopicSubscription();
                        subscription1.name = topicItemObject.getString("SUB_NAME");
                        subscription1.id = topicItemObject.getString("SUB_ID");
                        if (topicItemObject.has("SUB_IMAGE_URL")) {
                            subscription1.image_url = topicItemObject.getString("SUB_IMAGE_URL");
                        }
                        topic.topics.add(subscription1);
                    }
                }
                // Reached only when parsing succeeded, so a row with bad JSON is left out and the
                // loop goes on.
                mDbSubscriptionsArrayList.add(topic);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("SUBSCRIPTION", "subscription size - " + mDbSubscriptionsArrayList.size());
    }

    /**
     * Fixed sport names; their order sets the spinner positions, so "Football" sits at position 0.
     */
    private void loadSportTitles() {
        mSportsList = new ArrayList<>();
        mSportsList.add("Football");
        mSportsList.add("Rugby");
        mSportsList.add("Cricket");

        mSpinnerAdapter.setSports(mSportsList);
        mSportsSpinner.setEnabled(true);
    }

    /**
     * Handles up navigation and the favourites toggle; the star's click handler also calls it with
     * the favourites item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_follow_a_team_favourites:
                // The flag drives the star icon, searches, redraws after dialog results, and what
                // handleTeamResponse displays.
                mFilterFavouriteTeams = !mFilterFavouriteTeams;
                mFilterFavourite.setImageDrawable(
                        mFilterFavouriteTeams ? ContextCompat.getDrawable(this, R.drawable.ic_star_full)
                                : ContextCompat.getDrawable(this, R.drawable.ic_star_outline));
                // Filter on: reread Realm and rebuild the followed list from the original teams.
                // Filter off: redraw the full and popular lists if teams are already loaded,
                // otherwise request them again.
                if (mFilterFavouriteTeams) {
                    getSubscriptions();
                    loadFollowedTeams();
                } else {
                    if (mSportsTeamList != null && mSportsTeamList.size() > 0) {
                        if (mAdapter != null)
                            mAdapter.clearTopics();

                        if (mAdapter != null) {
                            mAdapter.addTopics(mSportsTeamList, mSportsPopularTeamList);
                            mEmptyTextView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            endRefreshing();
                        }
                    } else {
                        loadSportTeams(mSelectedTopicString);
                    }
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Styles the search field, registers this activity for query callbacks, and puts a clickable
     * star in the favourites item whose clicks go to onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.follow_a_team, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.faq_search_menu_item).getActionView();
        // search_src_text and search_close_btn are the support SearchView's own text field and
        // close button ids.
        TextView searchEditText = (TextView) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.white));
        searchEditText.setHint(R.string.label_search_team);

        ImageView cancelSearchImageView = (ImageView) searchView.findViewById(R.id.search_close_btn);
        cancelSearchImageView.setColorFilter(ContextCompat.getColor(this,
                R.color.white));

        searchView.setOnQueryTextListener(this);

        mFilterFavouriteTeamsMenuItem = menu.findItem(R.id.menu_follow_a_team_favourites);
        mFilterFavouriteTeamsMenuItem.setActionView(R.layout.toolbar_favourite_action_view);
        mFilterFavourite = (ImageView) mFilterFavouriteTeamsMenuItem.getActionView().findViewById(R.id.followTeamStar);
        mFilterFavourite.setImageDrawable(
                mFilterFavouriteTeams ? ContextCompat.getDrawable(this, R.drawable.ic_star_full)
                        : ContextCompat.getDrawable(this, R.drawable.ic_star_outline));

        mFilterFavourite.setOnClickListener(view -> {
            // Removes only pending imageFade posts; the forward transition posted for 2000 ms
            // stays queued.
            mCrossFadeHandler.removeCallbacks(imageFade);
            onOptionsItemSelected(mFilterFavouriteTeamsMenuItem);
            SettingsUtils.setFirstClickFollowedTeams(this, true);
            mFilterFavourite.clearAnimation();
        });

        // First-use hint, marked as seen at once so it plays only once. Forward fades run at 0 ms
        // and 2000 ms and imageFade at 1500 ms and 3500 ms, so the star flashes full twice and
        // ends on the outline around 4500 ms.
        if (!SettingsUtils.getFirstClickFollowedTeams(this)) {
            mFilterFavourite.setImageDrawable(mCrossfader);
            mCrossfader.startTransition(1000);
            mCrossFadeHandler.postDelayed(imageFade, 1500);
            mCrossFadeHandler.postDelayed(() -> mCrossfader.startTransition(1000), 2000);
            mCrossFadeHandler.postDelayed(imageFade, 3500);
            SettingsUtils.setFirstClickFollowedTeams(this, true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs the search only on submit, over the followed or full list depending on the filter;
     * returning false leaves the SearchView's own submit handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        mListViewHolder.setVisibility(View.VISIBLE);
        mEmptyTextView.setVisibility(View.GONE);
        if (mAdapter != null)
            mAdapter.clearTopics();

        mQuery = newText;

        searchList(mQuery, mFilterFavouriteTeams);

        return false;
    }

    /**
     * Only an emptied box does anything, since typed text waits for submit. Clearing restores the
     * followed list in filter mode, or else the full and popular lists, or requests teams when
     * none are loaded.
     */
    @Override
    public boolean onQueryTextChange(final String newText) {

        mListViewHolder.setVisibility(View.VISIBLE);
        mEmptyTextView.setVisibility(View.GONE);

        // A search with no hits hides the list, so it is shown again before new results or
        // restores.
        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        if (newText.isEmpty()) {
            if (mAdapter != null)
                mAdapter.clearTopics();

            mQuery = null;
            if (mSportsTeamList != null && mSportsTeamList.size() > 0) {
                if (mAdapter != null) {
                    if (mFilterFavouriteTeams) {
                        mAdapter.addTopics(mFollowedTeamsList, null);
                    } else {
                        mAdapter.addTopics(mSportsTeamList, mSportsPopularTeamList);
                    }
                }
            } else {
                loadSportTeams(mSelectedTopicString);
            }

        }

        return false;
    }

    /**
     * The data object holds references to the live lists, not copies, so onCreate gets back the
     * same list objects.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store the data in the fragment

        if (mDataFragment != null) {
            NotificationsDataObject data = new NotificationsDataObject();
            data.filterFavouriteTeams = mFilterFavouriteTeams;
            data.selectSubTopic = mSelectedSubTopic;
            data.eventTopics = mEventTopics;

            data.sportsTeamList = mSportsTeamList;
            data.sportsPopularTeamList = mSportsPopularTeamList;
            data.followedTeamsList = mFollowedTeamsList;
            data.originalTeamList = mOriginalTeamList;
            mDataFragment.setData(data);
        }
    }

    /**
     * Ignores the id and arguments and always builds the event-topics request: a GET on the topics
     * URL plus "event", parsed into a TopicResponse. It also shows the loading state.
     */
    @Override
    @NonNull
    public Loader<Object> onCreateLoader(int id, Bundle args) {

        startRefreshing();
        mListViewHolder.setVisibility(View.VISIBLE);
        mEmptyTextView.setVisibility(View.GONE);

        Loader loader = new TopicLoader(this,
                APIHelper.getTopicsUrl() + "event",
                false,
                new TypeToken<TopicResponse>() {},
                BaseAsyncLoader.RequestType.GET);
        return loader;
    }

    /**
     * Keeps the previous event topics when the result or its topics are null, and ends the loading
     * state either way.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {

        switch (loader.getId()) {
            case LOADER_TOPICS_EVENTS:
                Log.i("NOTIFICATION_DIALOG","loader finished");
                if (data != null) {
                    TopicResponse response = ((TopicResponse) data);
                    if (response.topics != null)
                      mEventTopics = response.topics;
                }
                endRefreshing();
                break;
            default:

                break;
        }
    }


    /**
     * Nothing is held from the loader, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    /**
     * Handles a team answer from the service: it fills the popular and full lists, keeps an
     * original copy for the filter, marks teams that have a stored subscription for the current
     * sport and shows them. A null answer shows an empty message instead.
     */
    private void handleTeamResponse(TopicResponse response) {
        if (response != null) {

            if (mAdapter != null) {

                mAdapter.clearTopics();

                if (response.topics != null && response.topics.size() > 0) {
                    // Adds at most five popular teams per answer, and only while fewer than five
                    // are held: with eight popular topics, indices 0 to 4 are added and the loop
                    // breaks at 4.
                    if (response.popularTopics != null && mSportsPopularTeamList.size() < 5) {

                        for (int i = 0; i < response.popularTopics.size(); i++) {
                            mSportsPopularTeamList.add(response.popularTopics.get(i));
                            if (i == 4)
                                break;
                        }
                    }
                    // mSportsList holds the spinner names and is filled before teams are
                    // requested, so the full list is cleared here and the answer replaces it
                    // instead of being appended.
                    if (mSportsList.size() > 0) {
                        mSportsTeamList.clear();
                    }

                    mSportsTeamList.addAll(response.topics);

                    // Set the original list
                    if (mOriginalTeamList == null) {
                        mOriginalTeamList = new ArrayList<>();
                    } else {
                        mOriginalTeamList.clear();
                    }
                    // A separate list object with the same team items; loadFollowedTeams assigns
                    // it to mSportsTeamList, so it must hold the whole answer.
                    mOriginalTeamList.addAll(response.topics);

                    //Get subscriptions for each team
                    if (mDbSubscriptionsArrayList != null) {
                        // For each stored subscription, the first topic whose id contains the
                        // lower-case sport name identifies its team. The popular and full entries
                        // with that id, ignoring case, get that subscription as their only one and
                        // are flagged followed, at most one entry per list.
                        for (int i = 0; i < mDbSubscriptionsArrayList.size(); i++) {
                            String topicId = null;
                            ArrayList<TopicSubscription> topics = mDbSubscriptionsArrayList.get(i).topics;

                            for (int j = 0; j < topics.size(); j++) {
                                if (topics.get(j).id.contains(mSelectedTopicString.toLowerCase())) {

                                    topicId = topics.get(j).id;
                                    break;
                                }

                            }

                            if (topicId != null) {
                                for (int j = 0; j < mSportsPopularTeamList.size(); j++) {
                                    if (topicId.equalsIgnoreCase(mSportsPopularTeamList.get(j).id)) {
                                        mSportsPopularTeamList.get(j).subscriptions = new ArrayList<>();
                                        mSportsPopularTeamList.get(j).subscriptions.add(mDbSubscriptionsArrayList.get(i));
                                        mSportsPopularTeamList.get(j).subscription = true;
                                        break;
                                    }
                                }
                                for (int j = 0; j < mSportsTeamList.size(); j++) {
                                    if (topicId.equalsIgnoreCase(mSportsTeamList.get(j).id)) {
                                        mSportsTeamList.get(j).subscriptions = new ArrayList<>();
                                        mSportsTeamList.get(j).subscriptions.add(mDbSubscriptionsArrayList.get(i));
                                        mSportsTeamList.get(j).subscription = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // In filter mode only the followed teams are shown, so popular teams are not
                    // drawn.
                    if (mFilterFavouriteTeams) {
                        loadFollowedTeams();
                    } else
                        mAdapter.addTopics(mSportsTeamList, mSportsPopularTeamList);

                } else {
                    // An empty answer shows the empty text with whatever message it last held.
                    mListViewHolder.setVisibility(View.GONE);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                }
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // A null answer, such as a success broadcast without the teams extra, shows "no
            // teams", or "no search results" while a search query is set.
            mListViewHolder.setVisibility(View.GONE);
            mEmptyTextView.setText(R.string.label_no_teams_available);
            mEmptyTextView.setVisibility(View.VISIBLE);
            if (mQuery != null) {
                mEmptyTextView.setText(R.string.label_no_search_results);
            }
        }
    }

    private Handler mHandlerResfreshing = new Handler();
    /**
     * Swaps the list for the circular spinner.
     */
    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            mListViewHolder.setVisibility(View.GONE);
            mProgressBarLoadingHolder.setVisibility(View.VISIBLE);
            ((CircularProgressDrawable) mProgressBarLoading.getIndeterminateDrawable()).start();
        }
    };
    /**
     * Stops both bars gradually; the circular bar's end listener then swaps the list back in.
     */
    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            mProgressBarPaging.progressiveStop();
            mProgressBarLoading.progressiveStop(mProgressOnEndListener);
        }
    };
    private CircularProgressDrawable.OnEndListener mProgressOnEndListener = new CircularProgressDrawable.OnEndListener() {

        @Override
        public void onEnd(CircularProgressDrawable drawable) {
            mProgressBarLoadingHolder.setVisibility(View.GONE);
            mListViewHolder.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Cancels a pending end so a new load started within the 1000 ms end delay keeps the spinner
     * up. For example, endRefreshing at 0 ms and startRefreshing at 300 ms remove the end posted
     * for 1000 ms and show the spinner at 400 ms.
     */
    private void startRefreshing() {
        mLoading = true;
        mHandlerResfreshing.removeCallbacks(mRunEndRefreshing);
        mHandlerResfreshing.postDelayed(mRunStartRefreshing, 100);
    }

    /**
     * The 1000 ms delay lets a following startRefreshing cancel this end before it runs; a start
     * already posted is not removed.
     */
    private void endRefreshing() {
        mLoading = false;
        mHandlerResfreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    /**
     * Dialog callback after a team is unfollowed: it clears the team's subscription in the full
     * list, tells the adapter, updates the followed view in filter mode, then clears the popular
     * copy. The matched team is expected to hold at least one subscription, since its first one is
     * read before the null check.
     */
    @Override
    public void delete(TopicSubscription subscription, String selectTopic) {
        if (mAdapter != null && subscription.id != null) {
            for (int i = 0; i < mSportsTeamList.size(); i++) {
                if (subscription.id.equalsIgnoreCase(mSportsTeamList.get(i).id)) {
                    mSportsTeamList.get(i).subscription = false;
                    mAdapter.delete(NotificationsActivity.this, mSportsTeamList.get(i).subscriptions.get(0), mSelectedTopicString);
                    if (mSportsTeamList.get(i).subscriptions != null) {
                        mSportsTeamList.get(i).subscriptions.clear();
                    }

                    // In filter mode the team leaves the followed list and the list is redrawn
                    // without it.
                    if (mFilterFavouriteTeams) {
                        mFollowedTeamsList.remove(mSportsTeamList.get(i));
                        mAdapter.clearTopics();
                        mAdapter.addTopics(mFollowedTeamsList, null);
                    }

                    break;
                }
            }

            for (int i = 0; i < mSportsPopularTeamList.size(); i++) {
                if (subscription.id.equalsIgnoreCase(mSportsPopularTeamList.get(i).id)) {
                    if (mSportsPopularTeamList.get(i).subscriptions != null) {
                        mSportsPopularTeamList.get(i).subscriptions.clear();
                    }
                    mSportsPopularTeamList.get(i).subscription = false;
                    break;
                }
            }
        }
    }

    /**
     * Dialog callback after a follow or edit: it gives the matching popular and full entries the
     * new subscription as their only one and flags them followed, then passes it to the adapter
     * even when the id is null.
     */
    @Override
    public void updateTeam(TopicSubscription subscription, Subscription newSubscription) {

        // Add to popular
        if (subscription.id != null) {
            for (int i = 0; i < mSportsPopularTeamList.size(); i++) {
                if (subscription.id.equalsIgnoreCase(mSportsPopularTeamList.get(i).id)) {
                    if (mSportsPopularTeamList.get(i).subscriptions != null) {
                        mSportsPopularTeamList.get(i).subscriptions.clear();
                    } else {
                        mSportsPopularTeamList.get(i).subscriptions = new ArrayList<Subscription>();
                    }
                    mSportsPopularTeamList.get(i).subscriptions.add(newSubscription);
                    mSportsPopularTeamList.get(i).subscription = true;
                    break;
                }
            }

            for (int i = 0; i < mSportsTeamList.size(); i++) {
                if (subscription.id.equalsIgnoreCase(mSportsTeamList.get(i).id)) {
                    if (mSportsTeamList.get(i).subscriptions != null) {
                        mSportsTeamList.get(i).subscriptions.clear();
                    } else {
                        mSportsTeamList.get(i).subscriptions = new ArrayList<Subscription>();

                    }

                    mSportsTeamList.get(i).subscriptions.add(newSubscription);
                    mSportsTeamList.get(i).subscription = true;
                    // Removing before adding moves the team to the end of the followed list and
                    // keeps it from being listed twice when it is already there.
                    if (mFilterFavouriteTeams) {
                        mFollowedTeamsList.remove(mSportsTeamList.get(i));
                        mFollowedTeamsList.add(mSportsTeamList.get(i));
                    }

                    break;
                }
            }
        }
        if (mAdapter != null) {

            mAdapter.updateTeamData(NotificationsActivity.this, newSubscription, mSelectedTopicString);
        }

    }

    /**
     * Starts usage tracking, registers the broadcast receiver once, and loads event topics unless
     * they are already held, e.g. after being restored on recreation.
     */
    @Override
    protected void onResume() {
        Tracking.startUsage(this);
        super.onResume();

        if (mReceiver == null) {
            mReceiver = new NotificationsBroadcastReceiver();

            // The receiver is registered once, on the first resume, and unregistered in onDestroy,
            // so broadcasts sent while the screen is paused are still handled.
            IntentFilter intentFilter = new IntentFilter();
            // The three actions the receiver's switch handles: service success, service failure
            // and no network.
            intentFilter.addAction("com.zenterex.android.phone.service.action.SUCCESSFUL");
            intentFilter.addAction("com.zenterex.android.phone.service.action.FAILURE");
            intentFilter.addAction("com.zenterex.android.phone.NO_NETWORK");

            LocalBroadcastManager.getInstance(this).registerReceiver(
                    mReceiver, intentFilter);
        }

        // restartLoader drops any earlier loader with this id and starts a fresh request; when
        // topics are held, only the loading state is ended.
        if (mEventTopics == null || mEventTopics.size() == 0)
            getSupportLoaderManager().restartLoader(LOADER_TOPICS_EVENTS, null, this);
        else endRefreshing();
    }

    /**
     * Pairs with startUsage in onResume.
     */
    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }

    /**
     * Receives NotificationService results as local broadcasts; every broadcast first ends the
     * loading state.
     */
    private class NotificationsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            endRefreshing();


            // A missing intent or action is treated like a failure.
            if (intent == null || intent.getAction() == null) {

                mListViewHolder.setVisibility(View.GONE);
                mEmptyTextView.setText(R.string.label_no_teams_available);
                mEmptyTextView.setVisibility(View.VISIBLE);
                return;
            }

            switch (intent.getAction()) {
                case "com.zenterex.android.phone.service.action.SUCCESSFUL":
                    // The service puts the teams under this extra; a null extra reaches
                    // handleTeamResponse as a null answer.
                    TopicResponse teams = intent.getParcelableExtra("com.zenterex.android.phone.service.extra.EXTRA_TEAMS");
                    handleTeamResponse(teams);
                    break;
                case "com.zenterex.android.phone.service.action.FAILURE":
                    mListViewHolder.setVisibility(View.GONE);
                    mEmptyTextView.setText(R.string.label_no_teams_available);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    break;
                case "com.zenterex.android.phone.NO_NETWORK":
                    mListViewHolder.setVisibility(View.GONE);
                    mEmptyTextView.setText(R.string.label_no_teams_available);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    // Same empty state as a failure, plus a snackbar about the connection.
                    displaySnackbar(getString(R.string.label_no_network_connection), true);
                    break;
            }
        }
    }

    /*
    * @param followedOnly True when filtering only the followed teams
    */
    private void searchList(String searchString, boolean followedOnly) {
        // Filters in memory without a new request, over followed teams in filter mode and the full
        // list otherwise. Hits are shown without the popular section, and no hits hide the list
        // behind the "no search results" text.
        mAnalyticHelper.trackActionFollowTheTeamSearch(searchString, mSelectedTopicString);

        ArrayList<TopicSubscription> results = new ArrayList<>();

        if (followedOnly) {
            for(TopicSubscription subscription: mFollowedTeamsList){
                if (searchTopicForQuery(subscription, searchString)) {
                    results.add(subscription);
                }
            }
        } else {
            for (TopicSubscription subscription : mSportsTeamList) {
                if (searchTopicForQuery(subscription, searchString)) {
                    results.add(subscription);
                }
            }
        }

        if (results.size() > 0) {
            if (mAdapter != null) {
                mAdapter.clearTopics();
                mAdapter.addTopics(results, null);
            }
        } else {
            mEmptyTextView.setVisibility(View.VISIBLE);
            mEmptyTextView.setText(getString(R.string.label_no_search_results));
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Case-insensitive substring match on name, then short name, then each nested topic's name,
     * returning true on the first hit; e.g. "cit" matches a team named "City". Nested topic names
     * are read without a null check, so they must be set.
     */
    private boolean searchTopicForQuery(TopicSubscription subscription, String searchString) {
        searchString = searchString.toLowerCase();
        if ((subscription.name != null && subscription.name.toLowerCase().contains(searchString))
                || (subscription.short_name != null && subscription.short_name.toLowerCase().contains(searchString))) {
            return true;
        }

        if (subscription.topics != null) {
            for (TopicSubscription topic : subscription.topics) {
                if (topic.name.toLowerCase().contains(searchString)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds mFollowedTeamsList from the stored subscriptions and the original teams, points
     * mSportsTeamList at the original list, and shows the followed teams or the "not following"
     * empty state.
     */
    private void loadFollowedTeams() {
        // Set first so any empty state below shows the "not following" message.
        mEmptyTextView.setText(R.string.label_not_following_team);
        mFollowedTeamsList.clear();
        // Needs both stored subscriptions and a loaded original list; if either is missing, or no
        // subscription is stored, the empty state is shown.
        if (mDbSubscriptionsArrayList != null && mOriginalTeamList != null) {
            if (mDbSubscriptionsArrayList.size() != 0) {
                for (int i = 0; i < mDbSubscriptionsArrayList.size(); i++) {
                    String topicId = null;
                    Subscription subscription = mDbSubscriptionsArrayList.get(i);
                    ArrayList<TopicSubscription> topics = subscription.topics;

                    for (int j = 0; j < topics.size(); j++) {
                        if (topics.get(j).id.contains(mSelectedTopicString.toLowerCase())) {

                            topicId = topics.get(j).id;
                            break;
                        }
                    }

                    // Always search from the original teams
                    mSportsTeamList = mOriginalTeamList;

                    // Each stored subscription adds at most one team, so two stored subscriptions
                    // for the same team would list it twice.
                    if (topicId != null) {
                        for (int j = 0; j < mSportsTeamList.size(); j++) {
                            TopicSubscription teams = mSportsTeamList.get(j);

                            if (topicId.equalsIgnoreCase(teams.id)) {

                                teams.subscriptions = new ArrayList<>();
                                teams.subscriptions.add(subscription);
                                teams.subscription = true;
                                mFollowedTeamsList.add(teams);
                                break;
                            }
                        }
                    }
                }

                // With no adapter or no followed team, the list is hidden behind the empty text.
                if (mAdapter != null && mFollowedTeamsList.size() > 0) {
                    mAdapter.clearTopics();
                    mAdapter.addTopics(mFollowedTeamsList, null);
                } else {
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else {
                mEmptyTextView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mEmptyTextView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters the receiver and closes Realm; the finally block clears the field even if close
     * throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    mReceiver);
        }

        try {
            if (realm != null)
            realm.close();
        } finally {
            realm = null;
        }
    }

}
