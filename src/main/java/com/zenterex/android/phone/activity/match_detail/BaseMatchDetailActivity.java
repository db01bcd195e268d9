/*
 * Abstract base screen for one sports fixture's details. It loads the fixture from the network
 * through a loader or from a cache, then shows one of three views: a tabbed pager, a "coming up"
 * message with a reminder button, or an empty message. It also keeps a check-in menu item and the
 * fixture's subscriptions in step. On a fresh start onCreate calls refresh(false), which restarts
 * the loader. On re-creation onResume calls refresh(true) to reuse cached data. Every result
 * passes through onLoadFinished or refresh into handleFixtureResponse, which hands the fixture to
 * the subclass via onHaveFixtureData. While resumed, a handler reloads the fixture every 120000
 * ms.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flurry.android.FlurryAgent;
import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.BaseDetailActivity;
import com.zenterex.android.phone.fragments.dialogs.CustomMessageDialogFragment;
import com.zenterex.android.phone.fragments.dialogs.NotificationDialogFragment;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.helpers.ReminderHelper;
import com.zenterex.android.phone.loader.FixtureDetailLoader;
import com.zenterex.android.phone.pojo.ss4.Reminder;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.golf.GolfFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.service.AuthProxyIntentService;
import com.zenterex.android.phone.utils.CacheUtils;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.widgets.FixedViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * T is the concrete fixture detail type the subclass displays. The dialog listener role supplies
 * delete and updateTeam, and the tab listener role records the selected page.
 */
public abstract class BaseMatchDetailActivity<T extends BaseFixtureDetail> extends BaseDetailActivity implements LoaderManager.LoaderCallbacks<T>, NotificationDialogFragment.OnDialogInteractionListener, TabLayout.OnTabSelectedListener
{
    /**
     * Intent extra keys a caller uses to open this screen. The status is passed as an ordinal of
     * STATUS_CODE_FIXTURE, and the two deep-link keys are used when the fixture id is not yet
     * known.
     */
    public static String INTENT_FIXTURE_ID = "INTENT_FIXTURE_ID";
    public static String INTENT_FIXTURE_STATUS = "INTENT_FIXTURE_STATUS";
    public static String INTENT_DEEP_LINK_FIXTURE_ID = "INTENT_DEEP_LINK_FIXTURE_ID";
    public static String INTENT_DEEP_LINK_TOURNAMENT_SLUG = "INTENT_DEEP_LINK_TOURNAMENT_SLUG";
    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate when the activity is
     * re-created.
     */
    public static final String STATE_CHECKED_IN = "STATE_CHECKED_IN";
    private static final String STATE_FIXTURE_ID = "STATE_FIXTURE_ID";
    private static final String STATE_PAGER_PAGE = "STATE_PAGER_PAGE";
    private static final String STATE_STATUS_CODE = "STATE_STATUS_CODE";
    private static final String STATE_INITIAL_LOAD = "STATE_INITIAL_LOAD";
    private static final String STATE_SUB_TO_KEEP = "STATE_SUB_TO_KEEP";

    @BindView(R.id.inc_match_detail_begin_message_layout)
    LinearLayout mBeginMessageLayout;

    @BindView(R.id.inc_match_detail_begin_message)
    TextView mBeginMessageTextView;

    @BindView(R.id.inc_match_detail_empty_message)
    TextView mEmptyMessageTextView;

    @BindView(R.id.inc_match_detail_viewpager)
    FixedViewPager mViewPager;

    @BindView(R.id.inc_match_detail_tabstrip)
    TabLayout mTablayout;

    @BindView(R.id.inc_match_detail_reminder_button)
    Button mReminderButton;

    /**
     * Starts as the status from the intent or the saved state, and is replaced by the loaded
     * fixture's own status in handleFixtureResponse.
     */
    protected Constants.STATUS_CODE_FIXTURE mStatusCode;
    protected String mFixtureId;
    @Nullable
    protected T mFixture;
    protected boolean mCheckedIn;
    protected MenuItem mMenuCheckIn;
    private Runnable mRefreshRunnable;

    /**
     * -1 means no page has been remembered yet. Any other value is a tab position restored in
     * onResume or showData.
     */
    public int mCurrentPagerPage;
    /**
     * Set when a loader is created and cleared when it finishes or when the options menu is built.
     */
    private boolean mShouldShowProgressOnStart;
    /**
     * False on a fresh start, so the first load goes to the network. It becomes true on
     * re-creation or after any non-null load, and then onResume calls refresh(true) to try the
     * cache first.
     */
    private boolean mAttemptToUseCache;
    private CacheUtils mCacheUtils;
    private Handler mHandler;
    /**
     * Only on a fresh start does a loaded fixture recompute mCheckedIn from its subscriptions. A
     * re-created activity keeps the checked-in value restored from the bundle.
     */
    private boolean mCheckSubscriptions;
    /**
     * True only for the first display on a fresh start. It lets showData jump to the stats tab
     * once for football and rugby.
     */
    public boolean mInitialLoad;
    /**
     * Subscription made during this session. It is added back into each newly loaded fixture's
     * list and survives re-creation through the bundle.
     */
    private Subscription mSubscriptionToKeep;
    private String mFixtureDeepLinkId;
    private String mFixtureDeepLinkTournamentSlug;
    /**
     * Ensures the analytics event is logged once per fresh creation, on the first non-null load.
     */
    private boolean mShouldLogToFlurry = false;
    /**
     * Built only for an upcoming fixture that starts more than five minutes from now. When null,
     * the reminder button is hidden.
     */
    private Reminder mReminder = null;
    public boolean mShowCheckIn = true;

    /**
     * Tab title string resource ids. They are read here to find the stats tab and to decide
     * whether football, rugby and motorsport fixtures have any data to page through.
     */
    protected ArrayList<Integer> mTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh launch, so values come from the intent. Otherwise they are
        // restored from saved state.
        if (savedInstanceState == null)
        {
            mFixtureId = getIntent().getStringExtra(INTENT_FIXTURE_ID);
            mFixtureDeepLinkId = getIntent().getStringExtra(INTENT_DEEP_LINK_FIXTURE_ID);
            mFixtureDeepLinkTournamentSlug = getIntent().getStringExtra(INTENT_DEEP_LINK_TOURNAMENT_SLUG);
            // The status travels as an enum ordinal and defaults to FIXTURE when the extra is
            // absent.
            int ordinal = getIntent().getIntExtra(INTENT_FIXTURE_STATUS, Constants.STATUS_CODE_FIXTURE.FIXTURE.ordinal());
            mStatusCode = Constants.STATUS_CODE_FIXTURE.values()[ordinal];
            mCurrentPagerPage = -1;
            mAttemptToUseCache = false;
            mShouldLogToFlurry = true;
            mCheckSubscriptions = true;
            mInitialLoad = true;
        }
        else
        {
            mFixtureId = savedInstanceState.getString(STATE_FIXTURE_ID);
            int ordinal = savedInstanceState.getInt(STATE_STATUS_CODE, Constants.STATUS_CODE_FIXTURE.FIXTURE.ordinal());
            mStatusCode = Constants.STATUS_CODE_FIXTURE.values()[ordinal];
            mCurrentPagerPage = savedInstanceState.getInt(STATE_PAGER_PAGE, -1);
            // Always false after re-creation, because onSaveInstanceState writes false for this
            // key.
            mInitialLoad = savedInstanceState.getBoolean(STATE_INITIAL_LOAD);
            mCheckedIn = savedInstanceState.getBoolean(STATE_CHECKED_IN);
            mCheckSubscriptions = false;
            mSubscriptionToKeep = savedInstanceState.getParcelable(STATE_SUB_TO_KEEP);
            mAttemptToUseCache = true;
        }

        if (!mAttemptToUseCache)
        {
            // This can run before mCacheUtils is created below, because with force false the && in
            // refresh never touches the cache and the loader is restarted directly.
            refresh(false);
        }

        mCacheUtils = new CacheUtils(getApplicationContext());
    }

    /**
     * Each setContentView overload registers the tab listener after the layout is set, whichever
     * overload a subclass calls.
     */
    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        setupContent();
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        setupContent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        setupContent();
    }

    private void setupContent()
    {
        mTablayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-applies an already loaded fixture to the subclass views after a pause and restores
        // the remembered tab without animation.
        if (mFixture != null)
        {
            // Keeps the object's id equal to the activity's id, matching what
            // handleFixtureResponse does on each load.
            mFixture.id = mFixtureId;
            onHaveFixtureData(mFixture);
            if (mCurrentPagerPage != -1)
            {
                mViewPager.setCurrentItem(mCurrentPagerPage, false);
            }
        }
        // On re-creation, or after a successful load, this tries the cache first and falls back to
        // the loader.
        if (mAttemptToUseCache)
        {
            refresh(true);
        }

        // A new handler and runnable are made on each resume, and onPause removes the runnable.
        // Polling therefore runs only while the screen is in the foreground.
        mHandler = new Handler();
        mRefreshRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Update what we need.
                refresh(false);

                // The runnable reschedules itself, giving a reload every two minutes until onPause
                // removes it.
                mHandler.postDelayed(this, 120000);
            }
        };

        mHandler.postDelayed(mRefreshRunnable, 120000);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Remembers the visible page so onResume and onSaveInstanceState can restore it.
        if (mViewPager != null)
            mCurrentPagerPage = mViewPager.getCurrentItem();

        mHandler.removeCallbacks(mRefreshRunnable);

        // If a custom message dialog is showing under this tag, its listener is cleared while the
        // activity is paused.
        CustomMessageDialogFragment fragment = (CustomMessageDialogFragment)getSupportFragmentManager().findFragmentByTag("com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag");
        if (fragment != null)
        {
            fragment.setCustomMessageListener(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_FIXTURE_ID, mFixtureId);
        outState.putInt(STATE_STATUS_CODE, mStatusCode.ordinal());
        outState.putInt(STATE_PAGER_PAGE, mCurrentPagerPage);
        // Written as false so a re-created screen does not jump again to the default first tab on
        // its next data display.
        outState.putBoolean(STATE_INITIAL_LOAD, false);
        outState.putParcelable(STATE_SUB_TO_KEEP, mSubscriptionToKeep);
        outState.putBoolean(STATE_CHECKED_IN, mCheckedIn);
    }

    /**
     * Menu visibility depends on mFixture. Before data arrives, share is hidden and check-in keeps
     * its menu default. onLoadFinished calls supportInvalidateOptionsMenu so this runs again with
     * the loaded fixture.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.detail, menu);

        mMenuCheckIn = menu.findItem(R.id.menu_checkin);
        MenuItem menuShare = menu.findItem(R.id.menu_share);

        if (mFixture != null)
        {
            if (shouldShowShare(mFixture))
            {
                menuShare.setVisible(true);
            }
            else
            {
                menuShare.setVisible(false);
            }

            if (shouldShowCheckIn(mFixture))
            {
                mMenuCheckIn.setVisible(true);
                updateCheckinImage();
            }
            else
            {
                mMenuCheckIn.setVisible(false);
                updateCheckinImage();

            }

        }
        else
        {
            menuShare.setVisible(false);
        }

        if (mShouldShowProgressOnStart)
        {
            mShouldShowProgressOnStart = false;
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Check-in is offered only for live or upcoming fixtures in sports other than golf, motorsport
     * and tennis, and only while mShowCheckIn is true. For example, a LIVE football fixture gives
     * true, while a RESULT football fixture or a LIVE golf event gives false.
     */
    private boolean shouldShowCheckIn(T fixture)
    {
        if (fixture == null)
        {
            return false;
        }

        boolean sportIsSupported = !(fixture.getSport() == Constants.SPORT.GOLF || fixture.getSport() == Constants.SPORT.MOTORSPORT || fixture.getSport() == Constants.SPORT.TENNIS);

        boolean toReturn =
                (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE) ||
                (fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE);

        return sportIsSupported && toReturn && mShowCheckIn;
    }

    /**
     * Sharing is allowed for live, upcoming and finished fixtures. Any other status, such as a
     * cancelled event, hides the share item. Subclasses may override this.
     */
    protected boolean shouldShowShare(T fixture)
    {
        return fixture != null && (
                fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE ||
                fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE ||
                fixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT);
    }

    /**
     * Does nothing until both the menu and a fixture exist. The icon and title mirror mCheckedIn.
     */
    protected void updateCheckinImage()
    {
        if (mMenuCheckIn != null && mFixture != null)
        {
            if (mCheckedIn)
            {
                mMenuCheckIn.setIcon(R.drawable.ic_remove_white_36dp);
                mMenuCheckIn.setTitle(getResources().getString(R.string.action_checked_in));
            }
            else
            {
                mMenuCheckIn.setIcon(R.drawable.ic_add_white_36dp);
                mMenuCheckIn.setTitle(getResources().getString(R.string.action_check_in));
            }
        }
    }

    /**
     * Unlike shouldShowCheckIn, this uses the raw status text, compared case-insensitively with
     * "fixture", "live" and "coming up", and does not exclude any sport. A null status leaves the
     * item as it is.
     */
    public void updateCheckInVisibility()
    {
        if (mFixture != null)
        {
            if (mMenuCheckIn != null && mFixture.status != null)
            {
                if (mShowCheckIn && (   mFixture.status.equalsIgnoreCase("fixture") ||
                        mFixture.status.equalsIgnoreCase("live") ||
                        mFixture.status.equalsIgnoreCase("coming up")))
                {
                    mMenuCheckIn.setVisible(true);
                    mMenuCheckIn.setEnabled(true);
                } else
                {
                    mMenuCheckIn.setVisible(false);
                }
            }
        }
        else
        {
            mMenuCheckIn.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Both handled items still fall through to the superclass handler after acting.
        switch (item.getItemId())
        {
            case R.id.menu_checkin:
            {
                displayCheckinPopUp();
                break;
            }
            case R.id.menu_share:
            {
                // The text comes from the subclass. It is passed to analytics and sent as a
                // plain-text ACTION_SEND intent so the user can pick a target app.
                String message = getShareText();

                // Track share event.
                mAnalyticHelper.trackActionFixtureShare(mFixtureId, mSportName, mTournamentName, message);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @NonNull
    protected abstract String getShareText();

    /**
     * Shows the notification dialog for the loaded fixture and does nothing when none is loaded.
     */
    private void displayCheckinPopUp()
    {
        if (mFixture != null)
        {
            Subscription subscription = null;
            // Only the first subscription is passed, and only when it is present and enabled.
            // Otherwise the dialog receives null.
            if (mFixture.subscriptions != null && mFixture.subscriptions.size() > 0 && mFixture.subscriptions.get(0) != null && mFixture.subscriptions.get(0).realmGet$enabled())
            {
                subscription = mFixture.subscriptions.get(0);
            }

            NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(null, mFixture.name, mFixtureId, subscription, mSportName, null);
            notificationDialogFragment.show(getSupportFragmentManager(), "Notification");
        }
    }

    /**
     * Instantiate and return a new Loader for the given ID.
     *
     * @param id The ID whose loader is to be created.
     * @param args Any arguments supplied by the caller.
     * @return Return a new Loader instance that is ready to start loading.
     */
    @Override
    @NonNull
    public Loader<T> onCreateLoader(int id, Bundle args)
    {
        // The loader id and args are ignored. The URL is built from mFixtureId as it is when the
        // loader is created, or from the deep link's fixture id while mFixtureId is not yet known.
        mShouldShowProgressOnStart = true;
        Loader<T> returnVal = new FixtureDetailLoader<T>(this, APIHelper.getFixtureDetailUrl(mFixtureId != null ? mFixtureId : mFixtureDeepLinkId), false, getTypeToken());

        return returnVal;
    }

    /**
     * Used both by the loader and by the cache read in refresh, so the network and cached paths
     * parse into the same T.
     */
    @NonNull
    public abstract TypeToken<T> getTypeToken();

    /**
     * Called when a previously created loader has finished its load.  Note
     * that normally an application is <em>not</em> allowed to commit fragment
     * transactions while in this call, since it can happen after an
     * activity's state is saved.  See {@link android.app.FragmentManager#beginTransaction()
     * FragmentManager.openTransaction()} for further discussion on this.
     *
     * <p>This function is guaranteed to be called prior to the release of
     * the last data that was supplied for this Loader.  At this point
     * you should remove all use of the old data (since it will be released
     * soon), but should not do your own release of the data since its Loader
     * owns it and will take care of that.  The Loader will take care of
     * management of its data so you don't have to.
     * <p>
     * <p>This will always be called from the process's main thread.
     *
     * @param loader The Loader that has finished.
     * @param data The data generated by the Loader.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<T> loader, @Nullable T data)
    {
        // Runs on every load, including the periodic refreshes and loads that return null. A null
        // result still reaches handleFixtureResponse so the empty message can be shown.
        mShouldShowProgressOnStart = false;

        loader.getId();
        mFixture = data;

        if (mFixture != null)
        {
            if (mShouldLogToFlurry)
            {
                HashMap<String, String> flurryParams = new HashMap<>();
                flurryParams.put("match_id", mFixtureId);
                flurryParams.put("match_name", mFixture.name);
                flurryParams.put("match_sport", mFixture.getSportString());
                flurryParams.put("match_tournament", mFixture.tournament);
                FlurryAgent.logEvent("match_detail_event", flurryParams);
                mShouldLogToFlurry = false;
            }

            // After any successful load, later resumes try the cache before the network.
            mAttemptToUseCache = true;

            // When opened from a deep link that carries both a fixture id and a tournament slug,
            // the screen adopts the loaded fixture's id. Later refreshes and the cache then use
            // that id.
            if (mFixtureId == null && mFixtureDeepLinkId != null && mFixtureDeepLinkTournamentSlug != null)
                mFixtureId = mFixture.id;
        }

        handleFixtureResponse();
        supportInvalidateOptionsMenu();
    }

    /**
     * Decides what the screen shows for the current mFixture. A null fixture gives an error
     * message. Otherwise it checks, in order, for videos, then per-type data, then an upcoming
     * start time, then the status, to pick between the pager, the begin message and the empty
     * message.
     */
    private void handleFixtureResponse()
    {
        if (mFixture == null)
        {
            // Stop progress bar to display message.
            stopProgressBar();

            // The empty message separates a server with no data from a device with no network
            // connection.
            if (Generic.isNetworkAvailable(this))
            {
                mEmptyMessageTextView.setText(Generic.getDetailNoDataErrorMessage(getSportEventType()));
            }
            else
            {
                mEmptyMessageTextView.setText(R.string.label_no_network_connection);
            }
            showEmptyMessageExclusive();
        }
        else
        {
            // From here on, the status comes from the server rather than from the intent.
            mStatusCode = mFixture.getStatusCode();
            mFixture.id = mFixtureId;
            onHaveFixtureData(mFixture);
            mAnalyticHelper.trackStateMatchDetail(mFixture.getSportString(), mFixture.tournament, mFixture.name);

            // Add session subscriptions subscriptions.
            if (mSubscriptionToKeep != null && mFixture.subscriptions != null)
            {
                mFixture.subscriptions.add(mSubscriptionToKeep);
            }

            if (mCheckSubscriptions)
            {
                mCheckedIn = mFixture.subscriptions != null && mFixture.subscriptions.size() > 0;
                updateCheckinImage();
            }

            boolean hasData = false;
            // A fixture with videos always counts as having data, whatever its type, and skips the
            // per-type checks.
            if (mFixture.hasVideos())
            {
                showData();
                return;
            }
            else if (mFixture instanceof FootballRugbyFixtureDetail || mFixture instanceof MotorsportFixtureDetail)
            {
                // Football, rugby and motorsport count as having data when the subclass has
                // supplied at least one tab title. Fixture types not listed here keep hasData
                // false.
                hasData = !mTitles.isEmpty();
            }
            else if (mFixture instanceof CricketFixtureDetail)
            {
                hasData = ((CricketFixtureDetail)(mFixture)).innings != null && !((CricketFixtureDetail)(mFixture)).innings.isEmpty();
            }
            else if (mFixture instanceof GolfFixtureDetail)
            {
                GolfFixtureDetail fixture = (GolfFixtureDetail)mFixture;
                // For golf, stroke play needs a non-empty people list and any other match type
                // needs a non-empty matches list. For example, match_type "Stroke" checks people,
                // and "match" checks matches.
                hasData = "stroke".equalsIgnoreCase(fixture.match_type) ? fixture.people != null && !fixture.people.isEmpty() : fixture.matches != null && !fixture.matches.isEmpty();
            }
            if (hasData)
            {
                showData();
            }
            else
            {
                        // An upcoming fixture without data shows the begin message. Every other
                        // status is handled in the switch below.
                        if (mStatusCode == Constants.STATUS_CODE_FIXTURE.FIXTURE)
                {
                    if (mFixture.getStarts_at() == null)
                    {
                        mBeginMessageTextView.setText("");
                    }
                    else
                    {
                        // tomorrow is midnight at the start of the next day. If it is 14:00 now, a
                        // 19:30 start today is before tomorrow and shows only the time, while a
                        // start at 10:00 the next day uses the longer time-and-date pattern.
                        DateTime tomorrow = DateTime.now().withTimeAtStartOfDay().plus(Duration.standardDays(1));
                        if (mFixture.getStarts_at().isBefore(tomorrow))
                        {
                            mBeginMessageTextView.setText(String.format(getString(Generic.getDetailComingUpMessage(getSportType())), mFixture.getStarts_at().toString(Constants.HH_mm)));
                        }
                        else
                        {
                            mBeginMessageTextView.setText(String.format(getString(Generic.getDetailComingUpMessage(getSportType())), mFixture.getStarts_at().toString(Constants.HH_mm_on_dd__MMM_EE)));
                        }

                        DateTime now = DateTime.now();
                        // A reminder is offered only while the start is more than five minutes
                        // away. With a 19:30 start, at 19:24 a reminder is built, while at 19:26
                        // mReminder becomes null and the button is hidden.
                        if (now.isBefore(mFixture.getStarts_at().minusMinutes(5)))
                        {
                            mReminder = new Reminder();
                            mReminder.fixtureId = mFixture.id;
                            mReminder.eventStart = mFixture.getStarts_at();
                            mReminder.tournament = mFixture.tournament;
                            mReminder.match = mFixture.name;
                            mReminder.sportType = mFixture.getSport().ordinal();
                            mReminder.sportName = mFixture.getSportString();
                            mReminder.statusCode = mFixture.getStatusCode().ordinal();
                        }
                        else
                        {
                            mReminder = null;
                        }
                    }

                    showBeginMessageExclusive();
                }
                else
                {
                    // Each status gets a message formatted with the subclass's event type. The
                    // cancelled-style statuses share one template and differ only by the
                    // lower-cased status word.
                    switch(mStatusCode)
                    {
                        case NONE:
                        case RESULT:
                        case LIVE:
                        {
                            mEmptyMessageTextView.setText(String.format(Locale.getDefault(), getString(R.string.label_no_data_for_event), getSportEventType()));
                            showEmptyMessageExclusive();
                            break;
                        }
                        case CANCELLED:
                        {
                            mEmptyMessageTextView.setText(String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_cancelled).toLowerCase()));
                            showEmptyMessageExclusive();
                            break;
                        }
                        case ABANDONED:
                        {
                            mEmptyMessageTextView.setText(String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_abandoned).toLowerCase()));
                            showEmptyMessageExclusive();
                            break;
                        }
                        case DELAYED:
                        {
                            mEmptyMessageTextView.setText(String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_delayed).toLowerCase()));
                            showEmptyMessageExclusive();
                            break;
                        }
                        case FORFEITED:
                        {
                            mEmptyMessageTextView.setText(String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_forfeited).toLowerCase()));
                            showEmptyMessageExclusive();
                            break;
                        }
                        case POSTPONED:
                        {
                            mEmptyMessageTextView.setText(String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_postponed).toLowerCase()));
                            showEmptyMessageExclusive();
                            break;
                        }
                        case SUSPENDED:
                        {
                            mEmptyMessageTextView.setText(String.format(Locale.getDefault(), getString(R.string.label_this_event_has_been), getSportEventType(), getString(R.string.label_suspended).toLowerCase()));
                            showEmptyMessageExclusive();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with each non-null fixture on load and on resume, so the subclass can fill its views
     * and tabs.
     */
    public abstract void onHaveFixtureData(@NonNull T fixtureDetail);

    private void showData()
    {
        // Only reset the current page if it's not a re-creation of the activity.
        if (mCurrentPagerPage == -1)
        {
            // Ensure we display stats on the first page for football and rugby games.
            if (mInitialLoad && mFixture != null && (mFixture.getSport().equals(Constants.SPORT.FOOTBALL) || mFixture.getSport().equals(Constants.SPORT.RUGBY)))
            {
                // Takes the last tab whose title is the stats label, or 0 if there is none. For
                // titles [summary, lineups, stats], the position is 2.
                int position = 0;
                for(int i = 0; i < mTitles.size(); i++)
                {
                    if (mTitles.get(i) == R.string.label_stats)
                    {
                        position = i;
                    }
                }

                mViewPager.setCurrentItem(position);
                mInitialLoad = false;
            }
            else
            {
                mViewPager.setCurrentItem(0);
                mInitialLoad = false;
            }
        }
        else
        {
            mViewPager.setCurrentItem(mCurrentPagerPage);
        }
    }

    private void showPagerExclusive()
    {
        mViewPager.setVisibility(View.VISIBLE);
        mTablayout.setVisibility(View.VISIBLE);

        mBeginMessageLayout.setVisibility(View.GONE);
        mEmptyMessageTextView.setVisibility(View.GONE);
    }

    /**
     * Hides the pager and the empty message, and sets the reminder button to match whether a
     * reminder for mReminder already exists.
     */
    private void showBeginMessageExclusive()
    {
        mViewPager.setVisibility(View.GONE);
        mTablayout.setVisibility(View.GONE);

        mEmptyMessageTextView.setVisibility(View.GONE);
        mBeginMessageLayout.setVisibility(View.VISIBLE);

        if (mReminder != null)
        {
            if (ReminderHelper.isReminderSet(this, mReminder))
            {
                mReminderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_reminder_set, 0, 0, 0);
                mReminderButton.setText(getResources().getString(R.string.label_match_detail_reminder_set));
            }
            else
            {
                mReminderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_reminder_not_set, 0, 0, 0);
                mReminderButton.setText(getResources().getString(R.string.label_match_detail_set_reminder));
            }

            mReminderButton.setVisibility(View.VISIBLE);
            // Kept in a local so the click lambdas below can pass the activity to the helpers.
            BaseMatchDetailActivity activity = this;
            mReminderButton.setOnClickListener((view) ->
            {
                // Tapping toggles the reminder. If none is set, the chosen menu item's id becomes
                // the reminder type before it is created. If one is set, it is removed.
                if (!ReminderHelper.isReminderSet(activity, mReminder))
                {
                    ReminderHelper.addReminder(activity, mReminder, (item) ->
                    {
                        mReminder.reminderType = item.getItemId();
                        // The button switches to its "set" look only when creation reports
                        // success. Helper messages are shown as a snackbar.
                        if (ReminderHelper.createReminder(activity, mReminder, true, (toDisplay -> activity.displaySnackbar(toDisplay, false))))
                        {
                            mReminderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_reminder_set, 0, 0, 0);
                            mReminderButton.setText(getResources().getString(R.string.label_match_detail_reminder_set));
                        }

                        return true;
                    }, mReminderButton);
                }
                else
                {
                    // The button reverts to "set reminder" only when removal reports success.
                    if (ReminderHelper.removeReminder(activity, mReminder, true, (toDisplay -> activity.displaySnackbar(toDisplay, false))))
                    {
                        mReminderButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_reminder_not_set, 0, 0, 0);
                        mReminderButton.setText(getResources().getString(R.string.label_match_detail_set_reminder));
                    }
                }
            });
        }
        else
        {
            mReminderButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 2, success marks the user as authenticated and starts a session.
        // Cancellation shows a login prompt and marks the user as not authenticated.
        if (requestCode == 2)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                SettingsUtils.setUserAuthenticated(this, true);
                startSessionIntent();
            }
            else if (resultCode == Activity.RESULT_CANCELED)
            {
                 displaySnackbar(getString(R.string.label_login_to_proceed), true);
                 SettingsUtils.setUserAuthenticated(this, false);
            }
        }
    }

    /**
     * Starts the session service only when a session id is stored.
     */
    private void startSessionIntent()
    {
        String sessionId = SettingsUtils.getAccountsConnectSessionId(this);
        if (sessionId != null)
        {
            AuthProxyIntentService.StartSessionIntentService(this, sessionId);
        }
    }

    private void showEmptyMessageExclusive()
    {
        mBeginMessageLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mTablayout.setVisibility(View.GONE);
        mEmptyMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Called when a previously created loader is being reset, and thus
     * making its data unavailable.  The application should at this point
     * remove any references it has to the Loader's data.
     *
     * @param loader The Loader that is being reset.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<T> loader)
    {
    }

    /**
     * Called when the fixture is null, so the progress indicator stops before the empty message is
     * shown.
     */
    public abstract void stopProgressBar();

    /**
     * Lets subclasses switch between a full-screen empty message (true) and the pager with both
     * messages hidden (false).
     */
    protected void showEmptyView(boolean takeTheEntireScreen)
    {
        if (takeTheEntireScreen)
            showEmptyMessageExclusive();
        else
            showPagerExclusive();
    }

    /**
     * With force true and cached data for the url, the cached fixture is rendered at once. The
     * loader is restarted when there is no cache hit or the cache gave null. With force false, the
     * cache is never consulted and the loader always restarts.
     */
    public void refresh(boolean force)
    {
        String url = APIHelper.getFixtureDetailUrl(mFixtureId);
        boolean cacheHit = force && mCacheUtils.hasCachedData(url);

        if (cacheHit)
        {
            mFixture = (T) mCacheUtils.readCachedData(url, getTypeToken());
            handleFixtureResponse();
        }

        if (!cacheHit || mFixture == null)
        {
            // restartLoader with id 0 discards any earlier loader so a fresh fetch starts. Its
            // result arrives in onLoadFinished.
            getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    /**
     * Called from the notification dialog when the user removes a subscription. Clearing the list,
     * the check-in flag and the session subscription keeps later reloads from restoring the
     * removed subscription.
     */
    @Override
    public void delete(TopicSubscription topicSubscription, String fixtureId)
    {
        if (mFixture != null)
        {
            if (mFixture.subscriptions.size() > 0)
            {
                mFixture.subscriptions.clear();
            }

            mCheckedIn = false;
            mSubscriptionToKeep = null;
            updateCheckinImage();
        }
    }

    @Override
    public void updateTeam(TopicSubscription topicSubscription, Subscription subscription)
    {
        // When the fixture has no subscription list, the update is ignored and mCheckedIn stays as
        // it was.
        if (mFixture != null)
        {
            if (mFixture.subscriptions == null)
            {
                return ;
            }

            // Replaces any existing subscriptions with the single new one and remembers it, so
            // handleFixtureResponse re-adds it after each reload.
            if (mFixture.subscriptions.size() > 0)
            {
                mFixture.subscriptions.clear();
            }

            mSubscriptionToKeep = subscription;
            mFixture.subscriptions.add(subscription);
            mCheckedIn = true;
            updateCheckinImage();
        }
    }

    /**
     * Recording the tab here lets onResume, showData and the saved state restore the user's page.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        mCurrentPagerPage = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
    }

    /**
     * Used to pick the sport-specific "coming up" message in handleFixtureResponse.
     */
    public abstract String getSportType();

    /**
     * Inserted into the no-data and status messages, and used to pick the no-data error text.
     */
    public abstract String getSportEventType();
}
