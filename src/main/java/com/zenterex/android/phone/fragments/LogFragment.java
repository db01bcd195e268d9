/*
 * Shows the logs for the currently selected sport and tournament in a list with sticky headers,
 * refreshable by swipe. onStart and swipe refresh both go through fetchLogs, which restarts a
 * loader keyed by the sport; onCreateLoader picks cache or network. onLoadFinished stores the
 * response, feeds the adapter, reports the available log kinds to the parent fragment's listener
 * and switches between list and empty message. A local broadcast can change the log type,
 * rebuilding the adapter over the last loaded data.
 */
package com.zenterex.android.phone.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PatternMatcher;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.logs.LogsAdapter;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.LogsLoader;
import com.zenterex.android.phone.pojo.ss4.logs.Klass;
import com.zenterex.android.phone.pojo.ss4.logs.LogResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Shows match logs.
 */
public class LogFragment extends DaggerFragment implements LoaderManager.LoaderCallbacks<Object>,
                                                           SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key that carries the tournament id from fetchLogs to onCreateLoader.
     */
    private static final String LOADER_TOURNAMENT_ID = "loader_tournament_id";

    @Inject
    AppData mAppData;

    @BindView(R.id.textview_empty)
    TextView mTextViewEmpty;
    @BindView(R.id.fragment_log_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_to_refresh_holder)
    SwipeRefreshLayout mSwipeToRefreshLayout;
    @BindView(R.id.empty_swipe_to_refresh_holder)
    SwipeRefreshLayout mEmptyView;

    /**
     * Reset in each onViewCreated: it becomes true only when the view is rebuilt from saved state,
     * so a fresh view's first load goes to the network. Any non-null load result sets it true, so
     * later starts may read the cache.
     */
    boolean mShouldUseCache = false;
    private LogsAdapter mLogsAdapter;
    private StickyHeaderDecoration mStickyHeaderDecoration;
    /**
     * Last response kept for one of the six supported sports; it stays null until one arrives and
     * is reused whenever the adapter is rebuilt.
     */
    private LogResponse mLogs;
    /**
     * Both runnables below are posted on this handler. Each one sets the spinner on the list and
     * on the empty view together, since only one of the two is visible at a time.
     */
    private Handler mHandlerRefreshing = new Handler();
    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            if(mSwipeToRefreshLayout != null) {
                mSwipeToRefreshLayout.setRefreshing(true);
            }

            if(mEmptyView != null) {
                mEmptyView.setRefreshing(true);
            }
        }
    };
    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            if(mSwipeToRefreshLayout != null) {
                mSwipeToRefreshLayout.setRefreshing(false);
            }

            if(mEmptyView != null) {
                mEmptyView.setRefreshing(false);
            }
        }
    };
    private OnLogFragmentListener mListener;
    /**
     * Reacts only to URIs with exactly two path segments whose first segment is "log_type". The
     * second segment is upper-cased with the US locale, so its mapping to a LOG_TYPE constant name
     * does not change with the device language.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri uri = intent.getData();
            if (uri != null) {
                final List<String> paths = uri.getPathSegments();

                if (paths != null && paths.size() == 2 &&
                    paths.get(0).equals("log_type")) {
                    Constants.LOG_TYPE logToLoad = Constants.LOG_TYPE.valueOf(paths.get(1).toUpperCase(Locale.US));

                    changeLogType(logToLoad);
                }
            }
        }
    };

    public LogFragment() {
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     * @return A new instance of fragment LogFragment.
     */
    public static LogFragment newInstance() {
        return new LogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_log, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is taken from the parent fragment here, before any load can finish and call
        // checkForLogs, which reports to it.
        onFragmentAttach(getParentFragment());

        setupSwipeRefreshLayouts();

        mShouldUseCache = savedInstanceState != null;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is built over mLogs as held so far, which is null until a load has finished.
        setupLogAdapter(mAppData.getLogType());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment always reloads; mShouldUseCache
        // decides whether that reload may come from the cache.
        Bundle args = new Bundle();
        args.putBoolean("USE_CACHE", mShouldUseCache);

        fetchLogs(args);
    }

    private void setupLogAdapter(Constants.LOG_TYPE logType) {
        // Removing the old decoration first keeps headers from being drawn once for each earlier
        // adapter.
        if (mStickyHeaderDecoration != null) {
            mRecyclerView.removeItemDecoration(mStickyHeaderDecoration);
        }
        mLogsAdapter = new LogsAdapter(getActivity(), mAppData.getCurrentSport(), logType, mLogs);
        mStickyHeaderDecoration = new StickyHeaderDecoration(mLogsAdapter);
        mRecyclerView.addItemDecoration(mStickyHeaderDecoration);

        mRecyclerView.setAdapter(mLogsAdapter);
    }

    /**
     * Only the six sports listed get a rebuilt adapter; for other sports, and when no sport is
     * set, the call does nothing. A null type is passed on to the adapter unchanged.
     */
    public void changeLogType(@Nullable Constants.LOG_TYPE logType) {
        if (mAppData.getCurrentSport() != Constants.SPORT.NONE) {
            switch (mAppData.getCurrentSport()) {
                case FOOTBALL:
                case RUGBY:
                case MOTORSPORT:
                case TENNIS:
                case CRICKET:
                case GOLF:
                    setupLogAdapter(logType);
                    toggleDisplayEmptyLogsMessage();
                    break;

                default: break;
            }
        }
    }

    private void toggleDisplayEmptyLogsMessage() {
        // Both views are hidden first so that exactly one is shown afterwards: the empty view when
        // the adapter has no items, and otherwise the list, including when no adapter exists.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        if (mLogsAdapter != null && mLogsAdapter.getItemCount() == 0) {
            setEmptyLabelAfterContentLoad();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops both spinners and drops this fragment as refresh listener before the view goes
        // away.
        removeSwipeRefreshLayouts();

        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only broadcasts with this action and a data URI of this scheme and host, on any port and
        // with any path starting with a slash, reach the receiver.
        IntentFilter filter = new IntentFilter("com.zenterex.android.INTENT_LOG_CLICKED");
        filter.addDataScheme("supersportv3");
        filter.addDataAuthority("zenterex", null);
        filter.addDataPath("\\/.*", PatternMatcher.PATTERN_SIMPLE_GLOB);

        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // arrive; onDetach unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public @NonNull Loader<Object> onCreateLoader(int id, Bundle args) {
        startRefreshing();

        String endpoint = APIHelper.getTournamentLogs(args.getString(LOADER_TOURNAMENT_ID));
        boolean useCache = args.getBoolean("USE_CACHE", false);

        // The cache is used only when requested and when data for this endpoint is already cached.
        // For example, a restored view with an empty cache still loads from the network.
        if (useCache) {
            useCache = mCacheUtils.hasCachedData(endpoint);
        }

        return new LogsLoader(getActivity(), endpoint, useCache, new TypeToken<LogResponse>(){});
    }

    private void fetchLogs(Bundle args) {
        Constants.SPORT sportToLoad = mAppData.getCurrentSport();

        // Loads only for sports that have logs and only when a tournament is selected; otherwise
        // no loader starts.
        if(sportToLoad != Constants.SPORT.BASKETBALL &&
           sportToLoad != Constants.SPORT.NONE &&
           sportToLoad != Constants.SPORT.PAGES &&
           sportToLoad != Constants.SPORT.OTHER &&
           mAppData.getCurrentTournament() != null) {
            args.putString(LOADER_TOURNAMENT_ID, mAppData.getCurrentTournament().id);

            // The sport's ordinal serves as loader id, so each sport has its own loader.
            // restartLoader always builds a fresh loader through onCreateLoader with the new args
            // instead of reusing one.
            getLoaderManager().restartLoader(mAppData.getCurrentSport().ordinal(), args, this);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object o) {
        // The spinner is ended first so it stops even when the result is null.
        endRefreshing();

        // A null result leaves mLogs and the cache flag unchanged, but the view still switches
        // between list and empty message below.
        if (o != null) {
            LogResponse response = (LogResponse) o;

            // The log menu is updated for any sport, while the data is stored only for the six
            // sports listed.
            checkForLogs(response);

            switch (mAppData.getCurrentSport()) {
                case FOOTBALL:
                case RUGBY:
                case MOTORSPORT:
                case TENNIS:
                case CRICKET:
                case GOLF:
                    mLogs = response;

                    mLogsAdapter.setData(mLogs);
                    break;

                default: break;
            }

            mShouldUseCache = true;
        }

        toggleDisplayEmptyLogsMessage();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {}

    /**
     * Checks which kinds of logs the response contains and updates the listener's log menu.
     * @param logResponse The whole LogResponse that contains all the info about the logs.
     */
    private void checkForLogs(LogResponse logResponse){
        boolean hasLogs = false;          // Whether the selected tournament has regular logs.
        boolean hasSpecialLogs = false;   // Whether the selected tournament has special logs.

        // Go in the loop ONLY if the logs response is not null or empty and contains Logs Field.
        if (logResponse != null && logResponse.logs != null && logResponse.logs.size() > 0) {
            // Looks through the log groups for the first one whose klasses match the current sport's regular logs.
            for (int i = 0; i < logResponse.logs.size(); i++) {
                // && binds tighter than ||, so a group needs a non-empty klass list and then must
                // pass one sport-specific test, which looks only at the name of its first klass.
                // Football counts a group whose first name lacks "Scorer", motorsport needs
                // "Driver" and tennis needs "Race". No other sport can match, so rugby, cricket
                // and golf report neither kind of log.
                if (logResponse.logs.get(i).klasses != null && logResponse.logs.get(i).klasses.size() > 0 &&
                    (mAppData.getCurrentSport() == Constants.SPORT.FOOTBALL &&
                     !logResponse.logs.get(i).klasses.get(0).name.contains("Scorer") ||
                     mAppData.getCurrentSport() == Constants.SPORT.MOTORSPORT &&
                     logResponse.logs.get(i).klasses.get(0).name.contains("Driver") ||
                     mAppData.getCurrentSport() == Constants.SPORT.TENNIS &&
                     logResponse.logs.get(i).klasses.get(0).name.contains("Race"))) {
                    ArrayList<Klass> klassArrayList = logResponse.logs.get(i).klasses;

                    if (klassArrayList != null && klassArrayList.size() > 0) {
                        hasLogs = true;
                        break;
                    }
                }
            }

            // Looks through the log groups for the first one whose klasses match the current sport's special logs.
            for (int i = 0; i < logResponse.logs.size(); i++) {
                // Unlike the first loop, this one stops at the first matching group. For football,
                // groups whose first klass names are "Group A" and "Top Scorers" give hasLogs from
                // the first group and hasSpecialLogs from the second; with only "Top Scorers",
                // hasLogs stays false.
                if (logResponse.logs.get(i).klasses != null && logResponse.logs.get(i).klasses.size() > 0 &&
                    (mAppData.getCurrentSport() == Constants.SPORT.FOOTBALL &&
                     logResponse.logs.get(i).klasses.get(0).name.contains("Scorer") ||
                     mAppData.getCurrentSport() == Constants.SPORT.MOTORSPORT &&
                     logResponse.logs.get(i).klasses.get(0).name.contains("Team") ||
                     mAppData.getCurrentSport() == Constants.SPORT.TENNIS &&
                     logResponse.logs.get(i).klasses.get(0).name.contains("Rank"))) {
                    ArrayList<Klass> klassArrayList = logResponse.logs.get(i).klasses;

                    if (klassArrayList != null && klassArrayList.size() > 0) {
                        hasSpecialLogs = true;
                    }

                    break;
                }
            }
        }

        // Also called for a null or empty response, in which case both kinds are reported as
        // false.
        mListener.updateLogMenu(hasLogs, hasSpecialLogs);
    }

    /**
     * Assigns the given parent fragment as the listener for log menu updates.
     * @param fragment The parent fragment, which must implement OnLogFragmentListener.
     */
    public void onFragmentAttach(Fragment fragment) {
        // Only a non-null fragment can fail the cast, so the rethrown exception always has a
        // fragment to name.
        try {
            mListener = (OnLogFragmentListener) fragment;
        } catch (ClassCastException ex) {
            throw new ClassCastException(fragment.toString() + " must implement OnLogFragmentListener");
        }
    }

    @Override
    public void onRefresh() {
        Bundle args = new Bundle();
        args.putBoolean("USE_CACHE", false);

        fetchLogs(args);
    }

    /**
     * The parent fragment implements this to learn which kinds of log the loaded tournament has.
     */
    interface OnLogFragmentListener {
        void updateLogMenu(boolean hasLogs, boolean hasSpecialLogs);
    }

    private void setupSwipeRefreshLayouts() {
            // Both layouts share the same colors and use this fragment as refresh listener, so a
            // swipe on either the list or the empty view reloads.
            if(mSwipeToRefreshLayout != null) {
                mSwipeToRefreshLayout.setColorSchemeResources(R.color.zenterex_red,
                                                              R.color.zenterex_blue);
                mSwipeToRefreshLayout.setOnRefreshListener(this);
            }

            if(mEmptyView != null) {
                mEmptyView.setColorSchemeResources(R.color.zenterex_red, R.color.zenterex_blue);
                mEmptyView.setOnRefreshListener(this);
            }
    }

    private void removeSwipeRefreshLayouts() {
        mSwipeToRefreshLayout.setRefreshing(false);
        mSwipeToRefreshLayout.setOnRefreshListener(null);

        mEmptyView.setRefreshing(false);
        mEmptyView.setOnRefreshListener(null);
    }

    private void startRefreshing() {
        // Posted with a delay; the runnable checks the layouts for null
        mHandlerRefreshing.postDelayed(mRunStartRefreshing, 100);
    }

    /**
     * This delay is 900 ms longer than the start delay, so an end posted after a start always runs
     * after it and leaves the spinner off.
     */
    private void endRefreshing() {
        // Posted with a delay; the runnable checks the layouts for null
        mHandlerRefreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    /**
     * Shows the empty view with a message chosen by the network state and whether logs were loaded.
     */
    private void setEmptyLabelAfterContentLoad() {
        // The message is chosen in this order: no network first, then no logs stored yet, then a
        // formatted message with the lower-cased log tab label and the tournament name, or the
        // sport's text when no tournament is selected.
        mEmptyView.setVisibility(View.VISIBLE);

        if(mTextViewEmpty != null) {
            if (!isNetworkAvailable()) {
                mTextViewEmpty.setText(getString(R.string.label_no_network_connection));
            } else if (mLogs == null) {
                mTextViewEmpty.setText(getString(R.string.label_generic_no_data));
            } else {
                String tournamentName = mAppData.getCurrentTournament() == null ? Generic.getSportTextFromViewType(mAppData.getCurrentSport())
                                                                                : mAppData.getCurrentTournament().name;

                String logsName = getResources().getString(Generic.getLogTabLabel(mAppData.getCurrentSport())).toLowerCase();

                mTextViewEmpty.setText(String.format(Locale.getDefault(), getString(R.string.match_center_no_logs_for_type), logsName, tournamentName));
            }
        }
    }
}
