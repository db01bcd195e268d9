/*
 * Shows a paged grid of news articles for the current sport and tournament, loading one page at a
 * time through a LoaderManager loader and appending each page to a NewsAdapter as the user scrolls
 * near the end. mPageCurrent and mPageTotal drive paging: fetchArticles restarts the loader,
 * onCreateLoader increments the page and builds the request, and onLoadFinished takes the page
 * counts from the response, fills the adapter and swaps in an advert banner. refresh either
 * rebuilds the list from cached pages up to mPageCurrent or resets to page 0 and fetches from the
 * network, and is called from onActivityCreated, onResume and the swipe gesture. startRefreshing
 * and endRefreshing post delayed runnables that show and hide the paging bar or swipe spinner, and
 * endRefreshing also updates the empty-state message.
 */
package com.zenterex.android.phone.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.NewsDetailActivity;
import com.zenterex.android.phone.adapters.NewsAdapter;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.pojo.ss4.Advert;
import com.zenterex.android.phone.pojo.ss4.articles.ArticleResponse;
import com.zenterex.android.phone.pojo.ss4.base.Image;
import com.zenterex.android.phone.utils.CardItemDecoration;
import com.zenterex.android.phone.utils.UIUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.Locale;

import javax.inject.Inject;

public class NewsListFragment extends DaggerFragment implements LoaderManager.LoaderCallbacks<ArticleResponse>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Articles per requested page; also the minimum item count before scrolling may ask for more,
     * and the RecyclerView's item view cache size.
     */
    private static final int PAGE_SIZE = 18;
    private static final String STATE_CURRENT_PAGE = "STATE_CURRENT_PAGE";
    private static final String STATE_TOTAL_PAGE = "STATE_TOTAL_PAGE";
    /**
     * Loader id used by fetchArticles to destroy and restart the articles loader.
     */
    private static int LOADER_ARTICLES = 99;

    @BindView(R.id.fragment_news_gridview)
    RecyclerView mGridView;

    @BindView(R.id.empty_message_container)
    LinearLayout mEmptyMessageContainer;

    @BindView(R.id.empty_message_text)
    TextView mEmptyMessageText;

    @BindView(R.id.empty_message_arrow)
    ImageView mEmptyMessageArrow;

    @BindView(R.id.swipe_to_refresh_holder)
    SwipeRefreshLayout mSwipeToRefreshLayout;

    @BindView(R.id.adsViewLayout)
    LinearLayout mAdLayout;

    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;

    @BindView(R.id.id_add_container)
    LinearLayout mAddContainer;

    /**
     * Bundle key for mCurrentData, the sport/tournament string that the saved page counters belong
     * to.
     */
    public static final String STATE_DATA = "STATE_DATA";

    /**
     * True when the next onResume should call refresh(true) and try to rebuild the list from
     * cache; set by onActivityCreated and after every finished load.
     */
    private boolean mAttemptToUseCache;

    /**
     * Last response handled, either from the loader or the last cached page read in refresh; null
     * means the last load gave nothing.
     */
    @Nullable
    private ArticleResponse mArticles;

    @Inject
    AppData mAppData;

    protected String mCurrentData;
    @Nullable
    private NewsAdapter mAdapter;

    /**
     * Set while a page request is in flight, so the scroll listener does not start a second one.
     */
    private boolean mLoading = false;

    GridLayoutManager mGridLayoutManager;

    /**
     * Last page loaded or being loaded; 0 means none, and onCreateLoader increments it before
     * building the request URL.
     */
    private int mPageCurrent = 0;

    /**
     * Page count from the last response's pagination; starts at 1 so the first fetch passes the
     * mPageCurrent < mPageTotal check.
     */
    private int mPageTotal = 1;

    private Handler mHandlerResfreshing = new Handler();

    private Runnable mRunStartRefreshing = new Runnable() {
        public void run() {
            // Runs 100 ms after startRefreshing, after onCreateLoader has already incremented
            // mPageCurrent, so a first load not started by a pull (0 becomes 1) also takes the
            // paging bar branch.
            if (mPageCurrent >= 1 && !mPullToRefresh) {
                if (mProgressBarPaging != null)
                    mProgressBarPaging.progressiveStart();
            } else {
                if (mSwipeToRefreshLayout != null)
                    mSwipeToRefreshLayout.setRefreshing(true);
                // The pull flag is consumed here so the next paging load uses the bar again.
                mPullToRefresh = false;
            }
        }
    };

    private Runnable mRunEndRefreshing = new Runnable() {
        public void run() {
            if (mProgressBarPaging != null)
                mProgressBarPaging.progressiveStop();
            if (mSwipeToRefreshLayout != null)
                mSwipeToRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Set by onRefresh so the next start runnable shows the swipe spinner instead of the paging
     * bar.
     */
    private boolean mPullToRefresh = false;

    /**
     * True once a response reports its page equal to its page count; blocks further
     * scroll-triggered fetches.
     */
    private boolean isLastPage = false;
    private AdView mAdView;
    /**
     * Mirrors setMenuVisibility; snackbars about missing data are shown only while this is true.
     */
    private boolean mIsVisible;

    public static Fragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String tournament = "all";
        if (mAppData.getCurrentTournament() != null) {
            tournament = mAppData.getCurrentTournament().name;
        }

        // Key of what is shown, for example the sport name followed by /all when no tournament is
        // selected; compared with the saved key to decide whether cached pages still apply.
        mCurrentData = String.format("%s/%s", (mAppData.getCurrentSport().name()), tournament);

        // Cache is tried only after a restore whose saved key is missing or equals the current
        // one, and that attempt is left to onResume; a fresh start or a changed sport or
        // tournament fetches page 1 from the network right away.
        mAttemptToUseCache = true;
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

        if (!mAttemptToUseCache) {
            mPullToRefresh = false;
            refresh(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSwipeRefreshLayouts();

        mAdapter = new NewsAdapter();
        final NewsListFragment fragment = this;

        // Opens the article detail screen with the article, its type as the sport, an empty
        // tournament and a bundle holding the current AppData state.
        mAdapter.setOnItemClickListener((position, item) -> {
            Intent i = new Intent(fragment.getActivity(), NewsDetailActivity.class);
            i.putExtra("ARG_ARTICLE", item);
            i.putExtra("INTENT_FIXTURE_SPORT", item.type);
            i.putExtra("INTENT_FIXTURE_TOURNAMENT", "");
            Bundle stateBundle = new Bundle();
            mAppData.saveState(stateBundle);
            i.putExtra("INTENT_PARENT_STATE", stateBundle);
            fragment.startActivity(i);
        });

        // Column count comes from UIUtils for the current activity, and the span lookup gives
        // every item exactly one column.
        mGridLayoutManager = new GridLayoutManager(getActivity(), UIUtils.getGridSpanCount(getActivity()));
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mGridView.getLayoutManager() != null) {
                    int visibleItemCount = mGridView.getLayoutManager().getChildCount();
                    int totalItemCount = mGridView.getLayoutManager().getItemCount();
                    int firstVisibleItemPosition = ((GridLayoutManager) mGridView.getLayoutManager()).findFirstVisibleItemPosition();

                    // Fetch the next page once the last item is on screen, for example 6 visible
                    // from position 12 of 18 gives 18 >= 18; lists under PAGE_SIZE items never
                    // page, and mLoading and isLastPage block repeat or past-the-end requests.
                    if (!mLoading && !isLastPage && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                            && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                        fetchArticles();
                    }
                }
            }
        });
        mGridView.setItemViewCacheSize(PAGE_SIZE);
        mGridView.setLayoutManager(mGridLayoutManager);
        mGridView.addItemDecoration(new CardItemDecoration(getActivity()));
        mGridView.setAdapter(mAdapter);

        // Ad container and paging bar start hidden; the ad listener and the progress bar callbacks
        // below make them visible when an ad loads or paging starts.
        mAddContainer.setVisibility(View.GONE);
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
    public void onDestroyView() {
        // Swipe listener and spinner are cleared while the bound views still exist.
        removeSwipeRefreshLayouts();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved key and page counters let onActivityCreated decide on a restore whether cached
        // pages up to mPageCurrent can be replayed.
        outState.putString(STATE_DATA, mCurrentData);
        outState.putInt(STATE_CURRENT_PAGE, mPageCurrent);
        outState.putInt(STATE_TOTAL_PAGE, mPageTotal);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // After a restore with a matching key, or after any finished load, each resume rebuilds
        // the list from cache where possible.
        if (mAttemptToUseCache) {
            mPullToRefresh = false;
            refresh(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Marks the load as user-pulled so the swipe spinner is used, then resets to page 0 and
        // fetches page 1 from the network without trying the cache.
        mPullToRefresh = true;
        refresh(false);
    }

    private void fetchArticles() {

        // No request once the activity is gone or finishing, or when every known page has been
        // loaded, for example page 3 of 3.
        if (getActivity() != null && !getActivity().isFinishing() && mPageCurrent < mPageTotal) {
            // The loader is destroyed and restarted each time so onCreateLoader runs again and
            // requests the next page.
            this.getLoaderManager().destroyLoader(LOADER_ARTICLES);
            getLoaderManager().restartLoader(LOADER_ARTICLES, null, this);
        }
    }

    @NonNull
    @Override
    public Loader<ArticleResponse> onCreateLoader(int id, Bundle args) {
        startRefreshing();
        // Increase the page current to take into consideration we are fetching the next page
        mLoading = true;
        mPageCurrent++;
        // GET request for the incremented page's URL, parsed into an ArticleResponse through the
        // TypeToken.
        return new BaseAsyncLoader<>(getActivity(),
                APIHelper.getArticlesUrl(mAppData, mPageCurrent),
                false,
                new TypeToken<ArticleResponse>() {
                },
                BaseAsyncLoader.RequestType.GET);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<ArticleResponse> loader, ArticleResponse articleResponse) {
        mArticles = articleResponse;
        Advert advert = null;
        Image advertImage = null;
        String advertUri = null;

        if (mArticles != null && mArticles.pagination != null) {
            // Update page details
            mPageCurrent = mArticles.pagination.page;
            mPageTotal = mArticles.pagination.pages;

            // For example page 4 of 4 sets isLastPage, which stops scroll fetches until a later
            // response reports otherwise.
            isLastPage = mArticles.pagination.page == mArticles.pagination.pages;
        }

        // Any finished load, even one that returned null, lets the next onResume try the cache.
        mAttemptToUseCache = true;

        if (mAdapter != null) {
            // Page 1 replaces the list instead of appending, and the grid scrolls back to the top
            // when it has items.
            if (mPageCurrent <= 1) {
                mAdapter.clearData();
            }
            mAdapter.addData(mArticles != null && mArticles.content != null ? mArticles.content : null, mAppData);

            if (mPageCurrent <= 1 && mAdapter.getItemCount() > 0) {
                mGridView.smoothScrollToPosition(0);
            }
        }

        // A later page that came back null is stepped back so the next fetch requests it again.
        if (mArticles == null && mPageCurrent > 1) {
            mPageCurrent--;
        }

        // Only the first advert is read, and its uri serves as the ad unit id below.
        if ((mArticles != null) && (mArticles.adverts != null) &&
                (mArticles.adverts.size() > 0) && (mArticles.adverts.get(0) != null)) {
            advert = mArticles.adverts.get(0);
            advertUri = advert.uri;
            if ((advert.images != null) && (advert.images.size() > 0) && (advert.images.get(0) != null)) {
                advertImage = advert.images.get(0);
            }
        }

        // Each load carrying an advert unit id replaces the AdView in mAdLayout with a new one.
        // mAdView points to the current one for pause, resume and destroy.
        if ((advertUri != null) && (getActivity() != null)) {
            if (mAdView != null) {
                mAdLayout.removeView(mAdView);
                mAdView.destroy();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mAdView = new AdView(getActivity());
            mAdView.setAdUnitId(advertUri);
            mAdView.setAdSize(Generic.getAdSize(getResources()));
            mAdView.setLayoutParams(params);
            mAdView.setAdListener(mAdListener);

            mAdLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mAdView.loadAd(adRequest);
        }
        mLoading = false;

        // Updates the empty-state message and hides the progress indicators a second later.
        endRefreshing();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ArticleResponse> loader) {
    }

    /**
     * Shows the ad container only after an ad has loaded and hides it on failure, so no empty
     * banner area stays on screen.
     */
    private AdListener mAdListener = new AdListener() {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            if (mAdLayout != null) {
                mAddContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (mAdLayout != null) {
                mAddContainer.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * Picks one of three states from the last response: null shows the empty container when the
     * list is empty and, if visible, a no-data or no-network snackbar; empty content shows a
     * no-news message naming the tournament or sport; any content hides the container.
     */
    private void setEmptyLabelAfterContentLoad() {
        String sport;

        // Label is the tournament name when one is selected, otherwise the text Generic gives for
        // the current sport.
        if (mAppData.getCurrentTournament() == null) {
            sport = Generic.getSportTextFromViewType(mAppData.getCurrentSport());
        } else {
            sport = mAppData.getCurrentTournament().name;
        }

        if (mArticles == null) {
            int lineupSize = 0;
            if (mAdapter != null) {
                lineupSize = mAdapter.getItemCount();
            }

            // The container is shown only when nothing is listed, so a failed later page keeps
            // earlier articles visible.
            if (mEmptyMessageContainer != null && lineupSize == 0) {
                mEmptyMessageContainer.setVisibility(View.VISIBLE);
            }

            if (mIsVisible) {
                if (isNetworkAvailable()) {
                    displaySnackbar(getString(R.string.label_generic_no_data), true);
                } else {
                    displaySnackbar(getString(R.string.label_no_network_connection), true);
                }
            }
        } else if (mArticles.content == null || mArticles.content.isEmpty()) {
            int lineupSize = 0;
            if (mAdapter != null) {
                lineupSize = mAdapter.getItemCount();
            }

            if (mEmptyMessageContainer != null && lineupSize == 0) {
                mEmptyMessageContainer.setVisibility(View.VISIBLE);
                mEmptyMessageText.setVisibility(View.VISIBLE);
                mEmptyMessageText.setText(String.format(Locale.getDefault(), getString(R.string.match_center_no_news_for_type), sport));
                mEmptyMessageArrow.setVisibility(View.GONE);
            }

            if (mIsVisible && sport.equalsIgnoreCase("none")) {
                displaySnackbar(getString(R.string.label_generic_no_data), true);
            }
        } else {
            if (mEmptyMessageContainer != null) {
                mEmptyMessageContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Menu visibility serves as the fragment's shown-to-user flag for snackbar decisions.
        mIsVisible = visible;
    }

    private void refresh(boolean useCacheIfPossible) {
        boolean valueFromCache = false;
        // Cache check uses the URL of the current page, for example page 3 after a restore at page
        // 3.
        String url = APIHelper.getArticlesUrl(mAppData, mPageCurrent);

        if (useCacheIfPossible && mCacheUtils.hasCachedData(url)) {
            valueFromCache = true;
        }


        // Replays pages 1 to mPageCurrent from cache in order, skipping any that are missing;
        // mArticles ends up as the last page read.
        if (valueFromCache && mAdapter != null) {
            mAdapter.clearData();
            for (int i = 1; i <= mPageCurrent; i++) {
                url = APIHelper.getArticlesUrl(mAppData, i);
                if (mCacheUtils.hasCachedData(url)) {
                    mArticles = mCacheUtils.readCachedData(url, new TypeToken<ArticleResponse>() {
                    });

                    mAdapter.addData(mArticles != null && mArticles.content != null ? mArticles.content : null, mAppData);
                }
            }
            endRefreshing();
        }


        // Falls back to the network when nothing was cached or the last cached page read was null;
        // resetting to page 0 of 1 makes fetchArticles pass its check and onCreateLoader request
        // page 1.
        if (!valueFromCache || mArticles == null) {
            mPageCurrent = 0;
            mPageTotal = 1;
            fetchArticles();
        }
    }

    private void startRefreshing() {
        mLoading = true;
        // Indicator appears only after 100 ms, but mLoading is set at once so scrolling cannot
        // start another fetch meanwhile.
        mHandlerResfreshing.postDelayed(mRunStartRefreshing, 100);
    }

    private void endRefreshing() {
        mLoading = false;
        setEmptyLabelAfterContentLoad();
        // Indicators are hidden 1000 ms later, while the empty-state message updates immediately.
        mHandlerResfreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    private void setupSwipeRefreshLayouts() {
        if (null != mSwipeToRefreshLayout) {
            mSwipeToRefreshLayout.setColorSchemeResources(R.color.zenterex_red, R.color.zenterex_blue);
            mSwipeToRefreshLayout.setOnRefreshListener(this);
        }
    }

    private void removeSwipeRefreshLayouts() {
        // Clears the spinner and the listener so no refresh callback reaches this fragment after
        // its view is destroyed.
        mSwipeToRefreshLayout.setRefreshing(false);
        mSwipeToRefreshLayout.setOnRefreshListener(null);
    }
}
