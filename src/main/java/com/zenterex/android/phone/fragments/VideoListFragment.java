/*
 * Shows a paged grid of videos for the current sport and tournament. A LoaderManager loader
 * fetches one page at a time into a VideoAdapter. mPageCurrent and mPageTotal hold the paging
 * state that fetchVideos, onCreateLoader, onLoadFinished, refresh and the filter receiver share.
 * Scrolling near the end asks for the next page, and pull-to-refresh or a filter broadcast starts
 * again from page one. On recreation the fragment rebuilds the list from cached pages when the
 * sport/tournament key still matches. Tapping a live video links out to an external app, and any
 * other video opens a detail activity.
 */
package com.zenterex.android.phone.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.VideoDetailActivity;
import com.zenterex.android.phone.adapters.VideoAdapter;
import com.zenterex.android.phone.fragments.dialogs.LinkOutMessageDialogFragment;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.pojo.ss4.Page;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.pojo.ss4.videos.VideoResponse;
import com.zenterex.android.phone.utils.CardItemDecoration;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.utils.UIUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class VideoListFragment extends DaggerFragment implements LoaderManager.LoaderCallbacks<VideoResponse>, SwipeRefreshLayout.OnRefreshListener {
    public final static String STATE_DATA = "STATE_DATA";
    private final static String STATE_PAGE_RESPONSE = "STATE_PAGE_RESPONSE";
    private final static String STATE_CURRENT_PAGE = "STATE_CURRENT_PAGE";
    private final static String STATE_TOTAL_PAGE = "STATE_TOTAL_PAGE";
    private final static String STATE_VIDEO_BUNDLE = "state_video_bundle";
    private static int LOADER_VIDEOS = 0x58;
    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;
    @BindView(R.id.swipe_to_refresh_holder)
    SwipeRefreshLayout mSwipeToRefreshLayout;
    @BindView(R.id.fragment_videos_gridview)
    RecyclerView mGridView;
    @BindView(R.id.empty_message_container)
    LinearLayout mEmptyMessageContainer;
    @BindView(R.id.empty_message_text)
    TextView mEmptyMessageText;
    @BindView(R.id.empty_message_arrow)
    ImageView mEmptyMessageArrow;
    /**
     * Sport/tournament key such as "<SPORT>/all", saved with the instance state so a restore can
     * tell whether the selection changed.
     */
    protected String mCurrentData;
    GridLayoutManager mGridLayoutManager;
    @Inject
    AppData mAppData;
    /**
     * Filter arguments passed to the loader and to the URL builder; "bundle_video_filter_type_key"
     * picks the tab and a calendar filter also carries a timestamp.
     */
    private Bundle mBundle;
    /**
     * Last page metadata, saved with the instance state and forwarded to the detail activity.
     */
    @Nullable
    private Page mPageResponse;
    /**
     * Most recent response, from the network or the cache; null after a failed load, which drives
     * the empty-state branch.
     */
    @Nullable
    private VideoResponse mVideos;
    /**
     * True while a page request is in flight, so the scroll listener does not start a second
     * fetch.
     */
    private boolean mLoading = false;
    /**
     * When true, onResume rebuilds the list from cache instead of refetching; onLoadFinished sets
     * it after every load.
     */
    private boolean mAttemptToUseCache;
    /**
     * Number of the page loaded last, 0 before any load; onCreateLoader advances it before
     * building the URL, so 0 requests page 1.
     */
    private int mPageCurrent = 0;
    /**
     * Page count reported by the server; fetchVideos stops once mPageCurrent reaches it.
     */
    private int mPageTotal = 1;
    private VideoAdapter mAdapter;
    private Handler mHandlerRefreshing = new Handler();
    private Runnable mRunStartRefreshing = new Runnable() {
        public void run() {
            // Reads mPageCurrent when it runs, 100 ms after startRefreshing and so after
            // onCreateLoader's increment. Paging loads use the thin bar, while a pull refresh uses
            // the swipe spinner and clears the pull flag.
            if (mPageCurrent >= 1 && !mPullToRefresh) {
                if (mProgressBarPaging != null) {
                    mProgressBarPaging.progressiveStart();
                }
            } else {
                if (mSwipeToRefreshLayout != null) {
                    mSwipeToRefreshLayout.setRefreshing(true);
                }
                mPullToRefresh = false;
            }
        }
    };

    /**
     * Posted 1000 ms after a load ends; it stops both indicators, since either one may have been
     * started.
     */
    private Runnable mRunEndRefreshing = new Runnable() {
        public void run() {
            if (mProgressBarPaging != null) {
                mProgressBarPaging.progressiveStop();
            }
            if (mSwipeToRefreshLayout != null) {
                mSwipeToRefreshLayout.setRefreshing(false);
            }
        }
    };
    /**
     * Set by onRefresh so the next start runnable shows the swipe spinner rather than the paging
     * bar.
     */
    private boolean mPullToRefresh = false;
    /**
     * Mirrors setMenuVisibility; only a fragment whose menu is visible shows error snackbars.
     */
    private boolean mIsVisible;

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so mAdapter and mBundle already exist when refresh is called
        // below.
        super.onActivityCreated(savedInstanceState);

        String tournament = "all";
        if (mAppData.getCurrentTournament() != null) {
            tournament = mAppData.getCurrentTournament().name;
        }
        mCurrentData = String.format("%s/%s", mAppData.getCurrentSport().name(), tournament);

        // Cache is tried only on a restore whose saved key matches the current one; a first
        // creation or a changed selection fetches from page 1 now. A matching restore leaves the
        // work to onResume.
        mAttemptToUseCache = true;
        if (savedInstanceState != null) {
            mPageResponse = savedInstanceState.getParcelable(STATE_PAGE_RESPONSE);
            String oldData = savedInstanceState.getString(STATE_DATA);
            mPageCurrent = savedInstanceState.getInt(STATE_CURRENT_PAGE);
            mPageTotal = savedInstanceState.getInt(STATE_TOTAL_PAGE);

            if (oldData != null) {
                if (!oldData.equals(mCurrentData)) {
                    mAttemptToUseCache = false;
                }
            }
        } else {
            mAttemptToUseCache = false;
        }

        if (!mAttemptToUseCache) {
            mPullToRefresh = false;
            refresh(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Views bound by the superclass must exist before the swipe layout and progress bar are
        // configured.
        super.onViewCreated(view, savedInstanceState);

        setupSwipeRefreshLayouts();

        mAdapter = new VideoAdapter();
        mAdapter.setOnItemClickListener((position, video) -> {
            if (video != null)
                showDetailDialog(video);
        });


        // The bar starts hidden; the drawable callbacks show it only while a progressive
        // start/stop cycle runs.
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

        mGridLayoutManager = new GridLayoutManager(getActivity(), UIUtils.getGridSpanCount(getActivity()), GridLayoutManager.VERTICAL, false);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Sets the item width proportional to the Span Count.
                int spanSize = 1;
                // Header rows take the whole row, for example 3 spans in a 3-column grid, and
                // every other item takes one span.
                if (mAdapter.getItemViewType(position) == VideoAdapter.ViewType.HEADER.ordinal()) {
                    int tmpGridSpanSize = UIUtils.getGridSpanCount(getActivity());
                    if (tmpGridSpanSize <= mGridLayoutManager.getSpanCount())
                        spanSize = tmpGridSpanSize;
                }
                return spanSize;
            }
        });

        mGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mGridView.getLayoutManager() != null) {
                    int totalItemCount = mGridView.getLayoutManager().getItemCount();
                    // Prefetch threshold: with 30 items, the next page loads once the last visible
                    // position reaches 22 (22 + 8 >= 30), but only while scrolling down, not
                    // loading and online.
                    if (((GridLayoutManager) mGridView.getLayoutManager()).findLastVisibleItemPosition() + 8 >= totalItemCount) {
                        if (dy > 0) {
                            //Load more when at the end and when user scrolls down
                            if (!mLoading) {
                                if (isNetworkAvailable()) {
                                    fetchVideos();
                                }
                            }
                        }
                    }
                }
            }
        });
        mGridView.setLayoutManager(mGridLayoutManager);
        mGridView.addItemDecoration(new CardItemDecoration(getActivity()));
        mGridView.setAdapter(mAdapter);

        // A restored filter wins; otherwise any filter already set by the receiver is kept, and
        // the "all" tab is the default.
        if (savedInstanceState != null) {
            mBundle = savedInstanceState.getBundle(STATE_VIDEO_BUNDLE);
        } else if (mBundle == null) {
            mBundle = new Bundle();
            mBundle.putString("bundle_video_filter_type_key", "VIDEO_TAB_ALL");
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the refresh listener before the views go away so a pending swipe cannot call
        // back into a destroyed view.
        removeSwipeRefreshLayouts();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // True after a restore with a matching key or after any earlier load, so returning to the
        // fragment redraws from cache where possible.
        if (mAttemptToUseCache) {
            mPullToRefresh = false;
            refresh(true);
        }
    }

    public void showDetailDialog(Video video) {
        // Live videos leave the app; every other status opens the detail activity with the video,
        // sport, page metadata and a snapshot of AppData's state.
        if (video.getStatusCode() == Constants.STATUS_CODE_VIDEO.LIVE) {
            confirmLinkOut(video);
        } else {
            Intent detailIntent = new Intent(getActivity(), VideoDetailActivity.class);
            detailIntent.putExtra("INTENT_VIDEO", video);
            detailIntent.putExtra("INTENT_FIXTURE_SPORT", video.sport);
            detailIntent.putExtra("INTENT_FIXTURE_TOURNAMENT", "");
            detailIntent.putExtra("INTENT_PAGE_RESPONSE", mPageResponse);

            Bundle stateBundle = new Bundle();
            mAppData.saveState(stateBundle);
            detailIntent.putExtra("INTENT_PARENT_STATE", stateBundle);

            startActivity(detailIntent);
        }
    }

    private void confirmLinkOut(Video video) {
        // The stored preference decides whether the confirmation dialog appears; when off, the
        // link-out happens at once.
        boolean showConfirmation = SettingsUtils.getConfirmLinkOut(getContext());
        if (showConfirmation) {
            LinkOutMessageDialogFragment dialogFragment = LinkOutMessageDialogFragment.newInstance(
                    getResources().getString(R.string.dialog_link_out_title),
                    getResources().getString(R.string.dialog_link_out_message),
                    getResources().getString(R.string.action_continue),
                    getResources().getString(R.string.action_cancel_short),
                    getResources().getString(R.string.dialog_link_out_checkbox_message));
            dialogFragment.setCustomMessageListener(new LinkOutMessageDialogFragment.LinkOutMessageListener() {
                @Override
                public void onPositive() {
                    linkOutDstvNow(video);
                }

                @Override
                public void onCheckChanged(boolean newState) {
                    // The checkbox means "don't ask again", so its state is stored inverted as the
                    // confirm preference.
                    updateConfirmLinkOutDialogPref(newState);
                }

                @Override
                public void onNegative() {
                }
            });

            // Showing a dialog on a finishing activity's fragment manager can throw, so the dialog
            // is skipped then.
            if (getActivity() != null && !getActivity().isFinishing())
                dialogFragment.show(getActivity().getSupportFragmentManager(), "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag.Link.Out");
        } else {
            linkOutDstvNow(video);
        }
    }

    private void updateConfirmLinkOutDialogPref(boolean newState) {
        Activity context = getActivity();
        if (context != null && !context.isFinishing())
            SettingsUtils.setConfirmLinkOut(context, !newState);
    }

    private void linkOutDstvNow(Video video) {
        FragmentActivity activity = getActivity();
        // startActivity and getString need a live, attached activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        PackageManager packageManager = activity.getPackageManager();
        String packageName = getString(R.string.dstv_now_app_package_name);
        // Installed: open the video's deep link, but only if some activity resolves it, otherwise
        // show an error. Not installed: send the user to the store for that package.
        if (Generic.isPackageInstalled(packageName, packageManager)) {
            Uri uri = Uri.parse(Generic.getDstvNowUri(video));
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
            List<ResolveInfo> list = packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isIntentSafe = ((list.size() > 0) ? true : false);

            if (isIntentSafe) {
                startActivity(launchIntent);

                //Minimise floating DSTv Now chat heads
                Intent floatInterface = new Intent("com.zenterex.android.phone.service.action.FLOATING_MINIMISE_ACTION");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(floatInterface);

                //Analytics tracking
                mAnalyticHelper.trackActionVideoPlay(video.name, "Appliveredirect");

                Answers.getInstance().logCustom(new CustomEvent("DSTv Now Video Link Out"));
            } else {
                displaySnackbar(getString(R.string.label_link_out_error_message), true);
            }
        } else {
            // The store URI needs a store app; without one ActivityNotFoundException is thrown and
            // the browser URI is used instead.
            try {
                Uri uri = Uri.parse(Generic.getDstvNowMarketUri(packageName));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException anfe) {
                Uri uri = Uri.parse(Generic.getDstvNowMarketBrowserUri(packageName));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

            Answers.getInstance().logCustom(new CustomEvent("DSTv Now App Store Link Out"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys are read back in onActivityCreated and onViewCreated.
        outState.putString(STATE_DATA, mCurrentData);
        outState.putParcelable(STATE_PAGE_RESPONSE, mPageResponse);
        outState.putInt(STATE_CURRENT_PAGE, mPageCurrent);
        outState.putInt(STATE_TOTAL_PAGE, mPageTotal);
        outState.putBundle(STATE_VIDEO_BUNDLE, mBundle);
    }

    private void fetchVideos() {
        // Fetches only while attached, with pages left and a filter present. A null filter, for
        // example from a broadcast without the extra, therefore fetches nothing.
        if (getActivity() != null && !getActivity().isFinishing() && mPageCurrent < mPageTotal && mBundle != null) {
            // Destroying first ensures restartLoader creates a new loader, so onCreateLoader runs
            // again and advances the page.
            getLoaderManager().destroyLoader(LOADER_VIDEOS);
            getLoaderManager().restartLoader(LOADER_VIDEOS, mBundle, this);
        }
    }

    @NonNull
    @Override
    public Loader<VideoResponse> onCreateLoader(int id, Bundle args) {
        // Marks loading and moves to the next page before the URL is built: after a reset the
        // counter goes 0 to 1 and page 1 is requested.
        startRefreshing();
        mLoading = true;
        mPageCurrent++;
        return new BaseAsyncLoader<>(getActivity(), APIHelper.getFilteredVideosUrl(mAppData, mBundle, mPageCurrent), false, new TypeToken<VideoResponse>() {
        }, BaseAsyncLoader.RequestType.GET);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VideoResponse> loader, VideoResponse response) {
        mVideos = response;

        if (mVideos != null && mVideos.pagination != null) {
            // Server pagination overrides the local counters. A response without pagination, or a
            // null first page, leaves the advanced counter in place.
            mPageCurrent = mVideos.pagination.page;
            mPageTotal = mVideos.pagination.pages;
        }

        // After any completed load, a later resume may rebuild from cache.
        mAttemptToUseCache = true;
        if (mAdapter != null) {
            // Page 1 (or a response reporting page 0 or 1) replaces the list and scrolls to the
            // top; later pages are appended.
            if (mPageCurrent <= 1) {
                mAdapter.clearVideos();
            }

            // A null response or null content is passed as null, and the adapter decides how to
            // handle it.
            mAdapter.addVideos(getActivity(), (mVideos != null && mVideos.content != null) ? mVideos.content : null, mAppData);

            if (mPageCurrent <= 1) {
                if (mAdapter.getItemCount() > 0)
                    mGridView.smoothScrollToPosition(0);
            }
        }

        // A later page that came back null is stepped back so the next fetch requests it again.
        if (mVideos == null && mPageCurrent > 1) {
            mPageCurrent--;
        }

        // Also updates the empty-state label, so it must run after the adapter has the new items.
        endRefreshing();
        mLoading = false;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<VideoResponse> loader) {
    }

    private void setEmptyLabelAfterContentLoad() {
        // Three outcomes: no response shows the empty container if the list is empty and a
        // snackbar on the visible fragment; an empty page shows a filter-specific message; any
        // content hides the container.
        if (mVideos == null) {
            if (mEmptyMessageContainer != null) {
                if (mAdapter.getItemCount() == 0)
                    mEmptyMessageContainer.setVisibility(View.VISIBLE);
            }

            if (mIsVisible) {
                // The snackbar tells "no data" apart from "no network" using the current
                // connection state.
                if (isNetworkAvailable())
                    displaySnackbar(getString(R.string.label_generic_no_data), true);
                else
                    displaySnackbar(getString(R.string.label_no_network_connection), true);
            }
        } else if (mVideos.content != null && mVideos.content.isEmpty()) {
            if (mAdapter.getItemCount() == 0) {
                if (mEmptyMessageContainer != null) {
                    mEmptyMessageContainer.setVisibility(View.VISIBLE);
                    mEmptyMessageArrow.setVisibility(View.VISIBLE);
                    mEmptyMessageText.setText(getEmptyErrorMessage());

                    mEmptyMessageArrow.setVisibility(View.GONE);
                }
            }
        } else {
            if (mEmptyMessageContainer != null) {
                mEmptyMessageContainer.setVisibility(View.GONE);
            }
        }
    }

    private String getEmptyErrorMessage() {
        String message;
        String sport;
        // A tournament name takes priority over the sport label; a label of "none", in any case,
        // drops the sport from the message.
        if (mAppData.getCurrentTournament() == null)
            sport = Generic.getSportTextFromViewType(mAppData.getCurrentSport());
        else
            sport = mAppData.getCurrentTournament().name;

        boolean hasSport = (!sport.equalsIgnoreCase("none"));

        // Unknown filter types fall through to the calendar branch, which names the date when a
        // positive timestamp is present and otherwise uses a generic text.
        switch (mBundle.getString("bundle_video_filter_type_key", "VIDEO_TAB_ALL")) {
            case "VIDEO_TAB_LIVE":
                if (hasSport)
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_filtered_videos_for_type), "live", sport);
                else
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_filtered_videos), "live");
                break;
            case "VIDEO_TAB_COMING_UP":
                if (hasSport)
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_filtered_videos_for_type), "coming up", sport);
                else
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_filtered_videos), "coming up");
                break;
            case "VIDEO_TAB_HIGHLIGHT":
                if (hasSport)
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_filtered_videos_for_type), "highlight", sport);
                else
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_filtered_videos), "highlight");
                break;
            case "VIDEO_TAB_ALL":
                if (hasSport)
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_filtered_videos_for_type), "", sport);
                else
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_filtered_videos), "");
                break;
            case "VIDEO_TAB_CALENDAR":
            default: {
                // The timestamp is read as milliseconds by DateTime and formatted with the
                // Constants.dd_MMM_yyyy pattern.
                long timestamp = mBundle.getLong("bundle_video_filter_timestamp_key", 0l);
                if (timestamp > 0) {
                    DateTime dateTime = new DateTime(timestamp);
                    String date = dateTime.toString(Constants.dd_MMM_yyyy);
                    message = String.format(Locale.getDefault(), getString(R.string.match_center_no_videos_for_date), date);
                } else
                    message = getString(R.string.match_center_no_videos);

                break;
            }
        }
        return message;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Stored for setEmptyLabelAfterContentLoad, so background fragments do not post snackbars.
        mIsVisible = visible;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        IntentFilter intentFilter = new IntentFilter("com.zenterex.android.INTENT_VIDEO_FILTER");

        // Registered on attach and unregistered in onDetach, so filter changes are heard while the
        // fragment is attached, even without a view.
        LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A new filter resets paging to 0 of 1, empties the list, and loads page 1 with the
            // bundle carried by the broadcast.
            if (isAdded()) {
                mPageCurrent = 0;
                mPageTotal = 1;
                mAdapter.clearVideos();
                mBundle = intent.getBundleExtra("bundle_video_filter_key");
                fetchVideos();
            }
        }
    };

    private void refresh(boolean tryCache) {
        // The cache check uses the URL of the last loaded page; if that page is cached, pages 1 to
        // mPageCurrent are read back in order to rebuild the list.
        String url = APIHelper.getFilteredVideosUrl(mAppData, mBundle, mPageCurrent);
        boolean usedCache = false;
        if (tryCache && mCacheUtils.hasCachedData(url)) {
            usedCache = true;
        }

        if (usedCache && mAdapter != null) {
            mAdapter.clearVideos();
            for(int pageIndex = 1; pageIndex <= mPageCurrent; pageIndex++) {
                String pageUrl = APIHelper.getFilteredVideosUrl(mAppData, mBundle, pageIndex);
                if (mCacheUtils.hasCachedData(pageUrl)) {
                    // Each cached page overwrites mVideos, so afterwards it holds the last page
                    // read, or null if that read failed.
                    mVideos = mCacheUtils.readCachedData(pageUrl, new TypeToken<VideoResponse>() {});
                    mAdapter.addVideos(getActivity(), (mVideos != null && mVideos.content != null) ? mVideos.content : null, mAppData);
                }
            }
            endRefreshing();
        }
        // With no cache, or a null last page, paging is reset and the list is fetched again from
        // page 1.
        if (!usedCache || mVideos == null) {
            mPageCurrent = 0;
            mPageTotal = 1;
            fetchVideos();
        }
    }

    @Override
    public void onRefresh() {
        // The flag must be set before the loader starts so the start runnable picks the swipe
        // spinner.
        mPullToRefresh = true;
        refresh(false);
    }

    private void startRefreshing() {
        mLoading = true;
        // The indicator appears 100 ms after the load starts, later than the loading flag.
        mHandlerRefreshing.postDelayed(mRunStartRefreshing, 100);
    }

    /**
     * The indicators are stopped after a 1 s delay, while the loading flag is cleared at once.
     */
    private void endRefreshing() {
        mLoading = false;
        setEmptyLabelAfterContentLoad();
        mHandlerRefreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    private void setupSwipeRefreshLayouts() {
        // Setup refresh listener which triggers new data loading
        if (mSwipeToRefreshLayout != null) {
            // Configure the refreshing colors
            mSwipeToRefreshLayout.setColorSchemeResources(
                    R.color.zenterex_red,
                    R.color.zenterex_blue);

            // The fragment itself handles the pull, through onRefresh.
            mSwipeToRefreshLayout.setOnRefreshListener(this);
        }
    }

    private void removeSwipeRefreshLayouts() {
        // Assumes the bound view still exists; it is called from onDestroyView before the
        // superclass clears it.
        mSwipeToRefreshLayout.setRefreshing(false);
        mSwipeToRefreshLayout.setOnRefreshListener(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Pairs with the registration in onAttach; without it the receiver would outlive the
        // fragment and touch a detached adapter.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }
}
