/*
 * Shows a paged grid of sports fixtures, loading one page at a time through a loader and appending
 * more pages as the user scrolls near the end. Paging lives in mPageCurrent and mPageTotal:
 * onCreateLoader advances the current page, onLoadFinished overwrites both from the server's
 * pagination, and refresh, pull-to-refresh and the date broadcast reset them to 0 and 1. After a
 * restore or on resume the list is first rebuilt from cached pages, falling back to a fresh fetch
 * from page one. Tapping an item opens a web or sport-specific detail screen, a share action mode
 * hides the parent's tab bar while cards are picked, and onStart may show a feature info dialog.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.SportFilterActivity;
import com.zenterex.android.phone.activity.WebActivity;
import com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.GolfDetailActivity;
import com.zenterex.android.phone.activity.match_detail.MotorsportMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.TennisDetailActivity;
import com.zenterex.android.phone.adapters.MatchCentreAdapter;
import com.zenterex.android.phone.fragments.dialogs.FeatureInfoDialog;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.FixtureLoader;
import com.zenterex.android.phone.pojo.ss4.FixtureResponse;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;
import com.zenterex.android.phone.pojo.ss4.tennis.TennisFixture;
import com.zenterex.android.phone.utils.CardItemDecoration;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.utils.UIUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Acts as its own loader callback and swipe listener, so restartLoader(..., this) and a pull
 * gesture both route back into this class.
 */
public class MatchCenterFragment extends DaggerFragment implements
        LoaderManager.LoaderCallbacks<FixtureResponse>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds mCurrentData across recreation so onActivityCreated can tell whether the
     * sport/tournament selection changed since the state was saved.
     */
    public static final String STATE_DATA = "STATE_DATA";
    private static final String STATE_CURRENT_PAGE = "STATE_CURRENT_PAGE";
    private static final String STATE_TOTAL_PAGE = "STATE_TOTAL_PAGE";
    private static final String STATE_FEATURED_DIALOG = "STATE_FEATURED_DIALOG";

    /**
     * One id is used for both destroy and restart in fetchFixtures, so only one fixture load is
     * tracked at a time.
     */
    private static int LOADER_FIXTURES = 737;

    @Inject
    AppData mAppData;

    @Nullable
    private FixtureResponse mFixtures;

    @BindView(R.id.fragment_match_centre_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_message_arrow)
    ImageView mEmptyMessageArrow;

    @BindView(R.id.empty_message_container)
    LinearLayout mEmptyMessageContainer;

    @BindView(R.id.empty_message_text)
    TextView mEmptyMessageText;

    @BindView(R.id.swipe_to_refresh_holder)
    SwipeRefreshLayout mSwipeToRefreshLayout;

    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;

    private MatchCentreAdapter mAdapter;

    /**
     * True from onCreateLoader until onLoadFinished, and the scroll listener checks it so a second
     * page is not requested while one is in flight.
     */
    private boolean mLoading = false;

    /**
     * The last page requested or loaded; fetchFixtures runs only while it is below mPageTotal, so
     * the starting pair 0 and 1 allows exactly one first fetch.
     */
    private int mPageCurrent = 0;
    private int mPageTotal = 1;
    /**
     * Set from setMenuVisibility and used only to decide whether snackbars are shown after a load.
     */
    private boolean mIsVisible;

    /**
     * Sport name and tournament joined with a slash, with all when no tournament is set, e.g.
     * FOOTBALL/all; saved and compared to decide on cache reuse.
     */
    protected String mCurrentData;
    /**
     * When true, onResume rebuilds from cache instead of fetching; onLoadFinished sets it after
     * every load so a later resume reuses what was loaded.
     */
    private boolean mAttemptToUseCache;
    /**
     * Set by onRefresh so the start runnable uses the swipe spinner even when a later page is
     * current; the runnable clears it after use.
     */
    private boolean mPullToRefresh = false;

    /**
     * Posts the two indicator runnables with delays, 100 ms to start and 1000 ms to stop.
     */
    private Handler mHandlerResfreshing = new Handler();
    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            // This runs 100 ms after onCreateLoader has already advanced the page, so the first
            // fetch sees 1 and shows the swipe spinner; a later page, e.g. 3 without a pull, shows
            // the thin paging bar instead.
            if (mPageCurrent <= 1 || mPullToRefresh) {
                if (mSwipeToRefreshLayout != null)
                    mSwipeToRefreshLayout.setRefreshing(true);
                mPullToRefresh = false;
            } else {
                if (mProgressBarPaging != null)
                    mProgressBarPaging.progressiveStart();
            }
        }
    };

    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            // Stops both indicators whichever one was started.
            if (mProgressBarPaging != null)
                mProgressBarPaging.progressiveStop();
            if (mSwipeToRefreshLayout != null) {
                mSwipeToRefreshLayout.setRefreshing(false);
            }
        }
    };


    /*
    **  Receives date selection broadcasts and reloads the fixtures for the selected type
    */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The last path segment becomes the new current type, e.g. a path ending in /Result
            // sets Result; an intent without data or path segments is ignored.
            Uri data = intent.getData();
            if (data != null) {
                List<String> paths = data.getPathSegments();
                if (paths != null && !paths.isEmpty()) {
                    String type = paths.get(paths.size() - 1);
                    mAppData.setCurrentType(type);

                    // Paging is reset and the list emptied before fetching so the new type starts
                    // at page 1 instead of appending to the old list.
                    mPageCurrent = 0;
                    mPageTotal = 1;
                    mAdapter.clearFixtures();

                    fetchFixtures();
                }
            }
        }
    };

    GridLayoutManager mGridLayoutManager;

    /**
     * Non-null while the share mode is open; prevents a second mode from starting and is cleared
     * in onDestroyActionMode.
     */
    private ActionMode mActionMode;
    /**
     * Stops onStart from showing the feature dialog again while one is open, including after state
     * is restored in onViewStateRestored.
     */
    private boolean mFeatureDialogActive = false;

    public static Fragment newInstance() {
        return new MatchCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Example: sport FOOTBALL with no current tournament gives FOOTBALL/all.
        String tournament = mAppData.getCurrentTournament() != null ? mAppData.getCurrentTournament().name : "all";
        mCurrentData = String.format("%s/%s", mAppData.getCurrentSport().name(), tournament);
        mAttemptToUseCache = true;

        // Without saved state the cache is never tried; with saved state the restored page counts
        // are kept and the cache is tried unless the saved string differs from the current one, so
        // a null saved string still allows it.
        if (savedInstanceState != null) {
            String data = savedInstanceState.getString(STATE_DATA);
            mPageCurrent = savedInstanceState.getInt(STATE_CURRENT_PAGE);
            mPageTotal = savedInstanceState.getInt(STATE_TOTAL_PAGE);
            if (data != null && !data.equals(mCurrentData)) {
                mAttemptToUseCache = false;
            }
        } else {
            mAttemptToUseCache = false;
        }

        // Only a fresh load starts here; when the cache is to be tried, refresh(true) runs from
        // onResume instead.
        if (!mAttemptToUseCache) {
            mPullToRefresh = false;
            refresh(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_centre, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Column count comes from UIUtils for the activity, in vertical orientation.
        mGridLayoutManager = new GridLayoutManager(getActivity(), UIUtils.getGridSpanCount(getActivity()), GridLayoutManager.VERTICAL, false);

        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take the full width when the computed span count is no larger than the
                // layout's, and every other item takes one column; e.g. with 2 columns a header
                // spans 2 and a card 1.
                if (mAdapter.getItemViewType(position) == MatchCentreAdapter.ViewType.HEADER.ordinal()) {
                    int gridSpanCount = UIUtils.getGridSpanCount(getActivity());
                    if (gridSpanCount <= mGridLayoutManager.getSpanCount()) {
                        return gridSpanCount;
                    }
                }
                return 1;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mRecyclerView.getLayoutManager() != null) {
                    int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                    int lastVisibleItemPosition =
                            ((GridLayoutManager) mRecyclerView.getLayoutManager())
                                    .findLastVisibleItemPosition();

                    // Loads the next page when the last visible item is within 8 of the end, while
                    // scrolling down, with no load running and a network available; e.g. with 20
                    // items, last visible 12 gives 20 > 20, false, and 13 gives 21 > 20, which
                    // triggers.
                    if (lastVisibleItemPosition + 8 > totalItemCount
                            && dy > 0
                            && !mLoading
                            && isNetworkAvailable()) {
                        fetchFixtures();
                    }
                }
            }
        });

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new CardItemDecoration(getActivity()));
        setupSwipeRefreshLayouts();

        mAdapter = new MatchCentreAdapter();
        mAdapter.setOnItemClickListener(new MatchCentreAdapter.EventListener() {
            @Override
            public void onItemClick(int position, BaseFixture item) {
                // Taps on a null item do nothing.
                if (item == null)
                    return;

                Intent intent = null;
                // Page items open a web view on the item's uri; other items pick a detail screen
                // by sport, and a sport outside the six listed leaves intent null so nothing
                // opens.
                if (item.getContentType() == Constants.CONTENT_TYPE.PAGE) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("INTENT_URL", item.uri);
                } else {
                    if (item.getSport() == Constants.SPORT.FOOTBALL) {
                        intent = new Intent(getActivity(), FootballMatchDetailActivity.class);
                    } else if (item.getSport() == Constants.SPORT.RUGBY) {
                        intent = new Intent(getActivity(), RugbyMatchDetailActivity.class);
                    } else if (item.getSport() == Constants.SPORT.CRICKET) {
                        intent = new Intent(getActivity(), CricketMatchDetailActivity.class);
                    } else if (item.getSport() == Constants.SPORT.GOLF) {
                        intent = new Intent(getActivity(), GolfDetailActivity.class);
                    } else if (item.getSport() == Constants.SPORT.MOTORSPORT) {
                        intent = new Intent(getActivity(), MotorsportMatchDetailActivity.class);
                    } else if (item.getSport() == Constants.SPORT.TENNIS) {
                        intent = new Intent(getActivity(), TennisDetailActivity.class);

                        // Tennis items are cast to TennisFixture to pass the tournament name and
                        // category, so every tennis item reaching here must be of that type.
                        TennisFixture tennisFixture = (TennisFixture) item;
                        intent.putExtra("INTENT_EXTRA_TOURNAMENT_NAME",
                                tennisFixture.name);
                        intent.putExtra("INTENT_EXTRA_TOURNAMENT_CATEGORY",
                                tennisFixture.category);
                    }
                }

                if (intent != null) {
                    // Every screen that opens, web pages included, gets the fixture id, the
                    // lower-case sport name if non-empty and the tournament if present.
                    intent.putExtra(BaseMatchDetailActivity.INTENT_FIXTURE_ID, item.id);

                    String sport = item.getSport().name().toLowerCase();
                    String tournament = item.tournament;

                    if (!sport.isEmpty()) {
                        intent.putExtra("INTENT_FIXTURE_SPORT", sport);
                    }

                    if (tournament != null && !tournament.isEmpty()) {
                        intent.putExtra("INTENT_FIXTURE_TOURNAMENT", tournament);
                    }

                    // AppData writes its state into a fresh bundle that travels with the intent as
                    // a single extra.
                    Bundle parentState = new Bundle();
                    mAppData.saveState(parentState);
                    intent.putExtra("INTENT_PARENT_STATE", parentState);

                    startActivity(intent);
                }
            }

            @Override
            public void displayMessage(String message) {
                displaySnackbar(message, false);
            }

            @Override
            public void displayShareContextMenu() {
                // Only one share mode at a time; a request while it is open is ignored, as is one
                // while the activity is gone or finishing.
                if (mActionMode != null)
                    return;

                if (getActivity() != null && !getActivity().isFinishing())
                    mActionMode = getActivity().startActionMode(mActionModeCallback);
            }

            @Override
            public void updateActionModeCount(int count) {
                if (mActionMode != null) {
                    // A count below 1 ends the mode, which triggers onDestroyActionMode's reset;
                    // otherwise the subtitle shows the pluralised count.
                    if (count < 1)
                        mActionMode.finish();
                    else
                        mActionMode.setSubtitle(
                                getResources().getQuantityString(
                                        R.plurals.plural_share_matchcards,
                                        count,
                                        count
                                )
                        );
                }
            }
        });

        // The paging bar starts hidden, and its drawable callbacks keep it visible only between
        // progressiveStart and progressiveStop.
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

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        // Detaches the refresh listener and clears the spinner before the view is torn down.
        removeSwipeRefreshLayouts();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows the dialog when the display flag is on, no dialog is open, and either no timestamp
        // is stored or the stored one plus 100 days is not in the future; e.g. last shown 50 days
        // ago puts the limit 50 days ahead, so nothing shows.
        if (SettingsUtils.getMatchCentreFeatureInfoDisplayFlag(getActivity()) && !mFeatureDialogActive) {
            String timestamp = SettingsUtils.getMatchCentreFeatureInfoTimestamp(getActivity());
            DateTime lastFeatureDateTime = null;

            if (!timestamp.isEmpty()) {
                lastFeatureDateTime = DateTime.parse(timestamp).plusDays(100);
            }

            if (lastFeatureDateTime == null || !lastFeatureDateTime.isAfterNow()) {

                FeatureInfoDialog featureInfoDialog = FeatureInfoDialog.newInstance(
                        getString(R.string.label_header_feature_info_match_centre),
                        getString(R.string.label_message_feature_info_match_centre),
                        getString(R.string.label_update),
                        getString(R.string.label_close),
                        getString(R.string.dialog_exit_checkbox_message));

                featureInfoDialog.setEventListener(new FeatureInfoDialog.EventListener() {
                    @Override
                    public void onPositive() {
                        // The positive button opens the sport filter screen.
                        Intent intent = new Intent(getActivity(), SportFilterActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onCheckChanged(boolean checked) {
                        // Ticking the checkbox turns the display flag off, so the dialog is not
                        // shown again.
                        SettingsUtils.setMatchCentreFeatureInfoDisplayFlag(getActivity(), !checked);
                    }
                });
                // Dismissal clears the open flag and stores the current time, which starts the
                // next 100-day wait.
                featureInfoDialog.setOnDismissListener(dialog -> {
                    mFeatureDialogActive = false;

                    if (getActivity() != null && !getActivity().isFinishing())
                        SettingsUtils.setMatchCentreFeatureInfoTimestamp(getActivity(), DateTime.now().toString());
                });
                // mFeatureDialogActive is set right after show so a later onStart sees the dialog
                // as open.
                featureInfoDialog.show(getChildFragmentManager(), "com.zenterex.android.phone.fragments.featureinfo.Tag");

                mFeatureDialogActive = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register for date selection broadcasts
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Accepts only date-clicked broadcasts whose URI has this scheme and authority and a
            // path matching the pattern; registering here and unregistering in onPause limits
            // delivery to the resumed state.
            IntentFilter filter = new IntentFilter("com.zenterex.android.INTENT_DATE_CLICKED");
            filter.addDataScheme("supersportv3");
            filter.addDataAuthority("zenterex", null);
            filter.addDataPath("\\/.*\\/.*\\/.*", PatternMatcher.PATTERN_SIMPLE_GLOB);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, filter);
        }

        // Set by a restore with an unchanged selection or by an earlier finished load, so
        // returning to the screen rebuilds from cache rather than refetching.
        if (mAttemptToUseCache) {
            mPullToRefresh = false;
            refresh(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() != null) {
            // Unregister broadcast receiver
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Creating the mode inflates the share menu, starts the subtitle at one card and hides the
     * parent's tab bar; ending it by any route clears mActionMode, shows the tab bar and resets
     * the adapter's selection.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.matchcard_context_menu, menu);
            mode.setTitle(R.string.label_share_matchcards);
            mode.setSubtitle(
                    getResources().getQuantityString(
                            R.plurals.plural_share_matchcards,
                            1,
                            1
                    )
            );
            if (mListener != null) mListener.hideTabBar();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the share item is handled; any other item returns false.
            if (item.getItemId() != R.id.menu_share) {
                return false;
            }

            // The mode is finished after sharing, which runs onDestroyActionMode's reset.
            shareMatchcardImages();
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            if (mListener != null) mListener.showTabBar();
            mAdapter.resetMatchcardShare();
            mAdapter.notifyDataSetChanged();
        }
    };

    private void shareMatchcardImages() {
        try {
            // The adapter supplies one image URI for the selected cards; a null URI shares
            // nothing, any exception is only printed, and the finally block resets the selection
            // in every case.
            Uri imageURI = mAdapter.getSharableUri();
            if (imageURI != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Checkout the latest scores, sports news and videos at http://scores.example");
                share.putExtra(Intent.EXTRA_STREAM, imageURI);
                share.setType("image/jpeg");

                startActivity(Intent.createChooser(share, getString(R.string.label_share_latest_matchcard)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            mAdapter.resetMatchcardShare();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves what onActivityCreated needs to decide on cache reuse and what onViewStateRestored
        // needs to avoid showing a second dialog.
        outState.putString(STATE_DATA, mCurrentData);
        outState.putInt(STATE_CURRENT_PAGE, mPageCurrent);
        outState.putInt(STATE_TOTAL_PAGE, mPageTotal);
        outState.putBoolean(STATE_FEATURED_DIALOG, mFeatureDialogActive);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Defaults to false when the key is missing.
            mFeatureDialogActive = savedInstanceState.getBoolean(STATE_FEATURED_DIALOG, false);
        }
    }

    private void fetchFixtures() {
        // Fetches only while attached and below the page total; destroying the loader first makes
        // restartLoader build a new one, so onCreateLoader runs again and advances the page.
        if (getActivity() != null && !getActivity().isFinishing() && mPageCurrent < mPageTotal) {
            getLoaderManager().destroyLoader(LOADER_FIXTURES);
            getLoaderManager().restartLoader(LOADER_FIXTURES, null, this);
        }
    }

    @Override
    @NonNull
    public Loader<FixtureResponse> onCreateLoader(int id, Bundle args) {
        // Marks a load as running before the indicator is posted, so the scroll listener stops
        // requesting pages.
        mLoading = true;
        startRefreshing();

        // The page number is advanced before the URL is built, so a fetch with mPageCurrent 0
        // requests page 1. If the response is empty, or null on the first page, the pagination
        // fields are not copied back and this advanced value stays. With a total of 1, that stops
        // further fetches.
        mPageCurrent++;

        // The URL is built from AppData and the advanced page number.
        return new FixtureLoader<>(
                getActivity(),
                APIHelper.getFixturesUrl(mAppData, mPageCurrent),
                false,
                new TypeToken<FixtureResponse>() {
                }
        );
    }

    @Override
    public void onLoadFinished(@NonNull Loader<FixtureResponse> loader, @Nullable FixtureResponse fixtures) {
        // The last response is kept even when null so setEmptyLabelAfterContentLoad can tell a
        // failed load from an empty one.
        mFixtures = fixtures;

        // Paging state is taken from the server only for a non-empty response. An empty page
        // keeps the locally advanced counter.
        if (fixtures != null && fixtures.pagination != null && fixtures.content.size() > 0) {
            mPageCurrent = fixtures.pagination.page;
            mPageTotal = fixtures.pagination.pages;
        }

        // After any finished load, a later onResume tries the cache.
        mAttemptToUseCache = true;

        if (mAdapter != null) {
            // Page 1 or lower replaces the list and scrolls to the top if anything is listed;
            // later pages are appended, and a null response is still passed to addFixtures.
            if (mPageCurrent <= 1) {
                mAdapter.clearFixtures();
            }

            mAdapter.addFixtures(getActivity(), fixtures, mAppData);

            /*
            ** Scroll to the top of the list if we are on the 1st page
            */
            if (mPageCurrent <= 1 && mAdapter.getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }

        // A later page that came back null is stepped back so the next fetch requests it again.
        if (fixtures == null && mPageCurrent > 1) {
            mPageCurrent--;
        }

        // Clears the loading flag so scrolling can request the next page.
        mLoading = false;
        endRefreshing();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<FixtureResponse> loader) {
    }

    private void startRefreshing() {
        // The indicator is posted instead of set directly, so what it shows depends on the page
        // and pull flag at run time.
        mLoading = true;
        mHandlerResfreshing.postDelayed(mRunStartRefreshing, 100);
    }

    private void endRefreshing() {
        mLoading = false;
        // The empty message updates right away, but the indicators stop a second later.
        setEmptyLabelAfterContentLoad();
        mHandlerResfreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    private void setupSwipeRefreshLayouts() {
        if (mSwipeToRefreshLayout != null) {
            mSwipeToRefreshLayout.setColorSchemeResources(R.color.zenterex_red, R.color.zenterex_blue);
            mSwipeToRefreshLayout.setOnRefreshListener(this);
        }
    }

    private void removeSwipeRefreshLayouts() {
        mSwipeToRefreshLayout.setRefreshing(false);
        mSwipeToRefreshLayout.setOnRefreshListener(null);
    }

    private void setEmptyLabelAfterContentLoad() {
        // A null response shows the empty message when nothing is listed and, while visible, a
        // snackbar saying no data or no network depending on connectivity; an empty content list
        // with nothing listed shows the type-specific text, and any content hides the message.
        if (mFixtures == null) {
            if (mEmptyMessageContainer != null && mAdapter.getItemCount() == 0) {
                mEmptyMessageContainer.setVisibility(View.VISIBLE);
                mEmptyMessageArrow.setVisibility(View.VISIBLE);
            }

            if (mIsVisible) {
                if (isNetworkAvailable()) {
                    displaySnackbar(getString(R.string.label_generic_no_data), true);
                } else {
                    displaySnackbar(getString(R.string.label_no_network_connection), true);
                }
            }
        } else if (mEmptyMessageContainer != null) {
            if (mFixtures.content.isEmpty()) {
                if (mAdapter.getItemCount() == 0) {
                    mEmptyMessageContainer.setVisibility(View.VISIBLE);
                    mEmptyMessageArrow.setVisibility(View.VISIBLE);
                    mEmptyMessageText.setText(getAppDataErrorMessage());
                    mEmptyMessageArrow.setVisibility(View.GONE);
                }
            } else {
                mEmptyMessageContainer.setVisibility(View.GONE);
            }
        }
    }

    private String getAppDataErrorMessage() {
        // The text is chosen by the current type, with Date inserting the selected date formatted
        // by Constants.dd__MMM; any other type gives a generic error.
        switch (mAppData.getCurrentType()) {
            case "Date":
                String date = Constants.dd__MMM.print(mAppData.getCurrentDate());
                return String.format(Locale.getDefault(), getString(R.string.match_center_no_events_for_date), date);
            case "Fixture":
                return getString(R.string.match_center_no_events_fixtures);
            case "Result":
                return getString(R.string.match_center_no_events_results);
            case "Today":
                return getString(R.string.match_center_no_events);
        }

        return getString(R.string.label_unexpected_error);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Stored as mIsVisible, which is the only gate on snackbars in
        // setEmptyLabelAfterContentLoad.
        mIsVisible = menuVisible;
    }

    private void refresh(boolean attemptToUseCache) {
        // Cache is checked only for the current page's URL; if present, pages 1 through
        // mPageCurrent are re-read and appended, skipping any without cached data, e.g. current
        // page 3 with pages 1 and 3 cached adds two pages.
        String url = APIHelper.getFixturesUrl(mAppData, mPageCurrent);
        boolean cache = false;
        if (attemptToUseCache)
            cache = mCacheUtils.hasCachedData(url);
        if (cache && mAdapter != null) {
            String nextUrl;
            mAdapter.clearFixtures();
            // Rebuild the list from every cached page up to the current one
            for (int page = 1; page <= mPageCurrent; page++) {
                nextUrl = APIHelper.getFixturesUrl(mAppData, page);
                if (mCacheUtils.hasCachedData(nextUrl)) {
                    mFixtures = mCacheUtils.readCachedData(nextUrl, new TypeToken<FixtureResponse>() {
                    });
                    mAdapter.addFixtures(getActivity(), mFixtures, mAppData);
                }
            }
            endRefreshing();
        }
        // A fresh fetch from page one runs when the cache was not used or mFixtures is still null
        // afterwards, discarding whatever the rebuild added.
        if (!cache || mFixtures == null) {
            mPageCurrent = 0;
            mPageTotal = 1;
            if (mAdapter != null)
                mAdapter.clearFixtures();
            fetchFixtures();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment must implement FragmentRecyclerViewListener or attaching fails with
        // a message naming it; a null parent casts to a null listener, and the tab-bar calls are
        // then skipped.
        Fragment parent = getParentFragment();
        try {
            mListener = (FragmentRecyclerViewListener) parent;
        } catch (ClassCastException e) {

            throw new ClassCastException(parent.toString() + " must implement FragmentRecyclerViewListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (mListener != null) {
            // Dropped on detach so the share mode no longer calls into the old parent.
            mListener = null;
        }
    }

    FragmentRecyclerViewListener mListener;

    /**
     * Callbacks to the parent fragment; only hideTabBar and showTabBar are called here.
     */
    interface FragmentRecyclerViewListener {
        void hideTabBar();

        void showTabBar();

        void invalidateMenu();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always refetches from page one without the cache, and the flag makes the
        // start runnable use the swipe spinner.
        mPullToRefresh = true;
        refresh(false);
    }
}
