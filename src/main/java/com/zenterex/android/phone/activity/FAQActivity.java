/*
 * Shows FAQs in an expandable list that loads page by page and can be filtered by a search query.
 * Every list page is requested through the one loader id `LOADER_FAQS`. `onCreateLoader` advances
 * `mPageCurrent` and builds the URL from `mQuery` and that page. `onLoadFinished` appends the
 * response to the adapter and takes the page counters from the response's pagination. Scrolling
 * near the end, submitting a search and clearing the search text all restart that loader after
 * adjusting `mQuery` and the counters. Tapping a question fetches its description through a second
 * loader id and hands the result to the adapter at that question's position. A circular loader
 * covers the first page, and a smooth bar covers later pages and description fetches.
 */
package com.zenterex.android.phone.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.FAQAdapter;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.pojo.ss4.faqs.FAQDetailResponse;
import com.zenterex.android.phone.pojo.ss4.faqs.FAQResponse;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.CacheUtils;
import com.zenterex.android.phone.viewholder.ListItemFAQQuestion;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import net.hockeyapp.android.Tracking;

public class FAQActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<FAQResponse>, SearchView.OnQueryTextListener {

    /**
     * Loader ids: `LOADER_FAQS` is reused for every list page, so restarting it replaces any
     * outstanding page request, and `LOADER_FAQS_MORE` is reused for every description fetch.
     */
    private static int LOADER_FAQS = 1010;
    private static int LOADER_FAQS_MORE = 1020;
    /**
     * Holds the latest page response, including null, and `setEmptyLabelAfterContentLoad` reads it
     * to choose its message.
     */
    private FAQResponse mFAQs;
    /**
     * Zero means no page has been requested yet, because `onCreateLoader` increments this before
     * building the URL, so the first request asks for page 1.
     */
    private int mPageCurrent = 0;
    /**
     * Upper bound for scroll paging, replaced by the server's page count after each non-empty
     * response.
     */
    private int mPageTotal = 1;
    /**
     * True from a page request until its response arrives, so scrolling does not request again.
     */
    private boolean mPageLoading;
    @Nullable
    FAQAdapter mAdapter;
    @BindView(R.id.textview_faq_error)
    TextView mTextViewFilterError;
    @BindView(R.id.activity_faqs_expandable_listview)
    ExpandableListView mExpandableListView;
    @BindView(R.id.activity_faqs_progress_bar_loading)
    CircularProgressBar mProgressBarLoading;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.progress_bar_paging)
    SmoothProgressBar mProgressBarPaging;
    /**
     * Null means no search is active, and any non-null value, even one that is not empty, puts
     * `onLoadFinished` in search mode.
     */
    private String mQuery;
    private CacheUtils mCacheUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setSupportActionBar(mToolBar);

        mCacheUtils = new CacheUtils(this);

        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.FAQ_SCREEN, null, null);

        final FAQActivity activity = this;
        initialiseActionBar(mToolBar);
        setActionBarTitle(getString(R.string.label_settings_faqs_title), "");

        // `mAdapter` is still null at this point, which is why every loader callback checks it
        // before use.
        getSupportLoaderManager().restartLoader(LOADER_FAQS, null, this);
        // The adapter reports a question's position and id. Each report restarts
        // `LOADER_FAQS_MORE`, so a newer tap replaces an earlier description request, and the
        // inner callbacks capture that position for the update.
        mAdapter = new FAQAdapter((position, faqId) ->
            activity.getSupportLoaderManager()
        .restartLoader(LOADER_FAQS_MORE, null, new LoaderManager.LoaderCallbacks<FAQDetailResponse>() {
            @NonNull
            @Override
            public Loader<FAQDetailResponse> onCreateLoader(int id, Bundle args) {
                activity.startProgressPagerLoader();
                return new BaseAsyncLoader<>(activity, APIHelper.getFAQDescription(faqId), false,
                        new TypeToken<FAQDetailResponse>() {
                        }, BaseAsyncLoader.RequestType.GET);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<FAQDetailResponse> loader, FAQDetailResponse description) {
                // A null description leaves the adapter unchanged, but the paging bar is still
                // stopped below.
                if (description != null) {
                    if (mAdapter != null) {
                        mAdapter.updateDescription(description, position);
                    }
                }
                activity.stopProgressPagerLoader();
            }

            @Override
            public void onLoaderReset(@NonNull Loader<FAQDetailResponse> loader) {}
        }));
        mExpandableListView.setAdapter(mAdapter);
        // `expandGroup` returns false when the group is already open. Returning that false lets
        // the list's default click handling collapse the group, so the icon is switched back to
        // expand on that path.
        mExpandableListView.setOnGroupClickListener((ExpandableListView parent, View child, int groupPosition, long lastChildFlatPosition) -> {
            boolean expand = activity.mExpandableListView.expandGroup(groupPosition, true);
            // Only question rows get their icon swapped, and a view of any other type just expands
            // or collapses.
            if (child instanceof ListItemFAQQuestion) {
                ListItemFAQQuestion item = (ListItemFAQQuestion) child;
                if (expand) {
                    item.setExpandImage(ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_action_collapse));
                    activity.mAnalyticHelper.trackActionFAQView(item.getQuestion());
                } else {
                    item.setExpandImage(ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_action_expand));
                }
            }
            return expand;
        });
        mExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page when within 4 items of the end
                if (firstVisibleItem + visibleItemCount + 4 >= totalItemCount) {
                    // `mPageLoading` blocks repeat requests while one is in flight. `mPageCurrent
                    // < mPageTotal` stops paging after the last page, and also after a search
                    // reset sets `mPageTotal` to 0 until the first response arrives.
                    if (!mPageLoading && mPageCurrent < mPageTotal) {
                        getSupportLoaderManager().restartLoader(LOADER_FAQS, null, FAQActivity.this);
                    }
                }
            }
        });
        mExpandableListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));

        // Starts hidden, and the callbacks keep its visibility tied to the progressive start and
        // stop of the drawable.
        mProgressBarPaging.setVisibility(View.GONE);
        mProgressBarPaging.setSmoothProgressDrawableCallbacks(new SmoothProgressDrawable.Callbacks() {
            @Override
            public void onStart() {
                mProgressBarPaging.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStop() {
                mProgressBarPaging.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.faq, menu);
        MenuItem item = menu.findItem(R.id.faq_search_menu_item);
        SearchView searchView = (SearchView) item.getActionView();
        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeBtn.setColorFilter(ContextCompat.getColor(this, R.color.white));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the circular loader used only for the first page of a listing or search.
     */
    private void startProgressBarLoader() {
        mProgressBarLoading.setVisibility(View.VISIBLE);
        ((CircularProgressDrawable) mProgressBarLoading.getIndeterminateDrawable()).start();
    }

    private void stopProgressBarLoader() {
        mProgressBarLoading.setVisibility(View.GONE);
        ((CircularProgressDrawable) mProgressBarLoading.getIndeterminateDrawable()).stop();
    }

    /**
     * Package-visible so the description-loader callbacks in `onCreate` can drive the same paging
     * bar.
     */
    final void startProgressPagerLoader() {
        mProgressBarPaging.setVisibility(View.VISIBLE);
        mProgressBarPaging.progressiveStart();
    }

    final void stopProgressPagerLoader() {
        mProgressBarPaging.setVisibility(View.GONE);
        mProgressBarPaging.progressiveStop();
    }

    private void setEmptyLabelAfterContentLoad() {
        // hide the list and show the error label
        mExpandableListView.setVisibility(View.GONE);
        mTextViewFilterError.setVisibility(View.VISIBLE);

        // The checks run in order: no network wins over every other case, then a null response,
        // then empty content, whose message depends on whether a search is active.
        boolean isNetworkConnected = mCacheUtils.isNetworkAvailable();
        if (!isNetworkConnected) {
            mTextViewFilterError.setText(getString(R.string.label_no_network_connection));
        } else if (mFAQs == null) {
            mTextViewFilterError.setText(getString(R.string.label_generic_no_data));
        } else if (mFAQs.content == null || mFAQs.content.size() <= 0) {
            if (mQuery == null || mQuery.isEmpty()) {
                mTextViewFilterError.setText(getString(R.string.label_faqs_not_available));
            } else {
                mTextViewFilterError.setText(getString(R.string.label_no_search_results));
            }
        } else {
            // Reached when the response does have content, so the list is hidden with a blank
            // label.
            mTextViewFilterError.setText("");
        }
    }

    @NonNull
    @Override
    public Loader<FAQResponse> onCreateLoader(int id, Bundle args) {
        // The page number is advanced before use, so it selects which loader to show: page 1 gets
        // the circular loader and later pages get the paging bar.
        mPageCurrent++;
        mPageLoading = true;
        if (mPageCurrent > 1) {
            startProgressPagerLoader();
        } else {
            startProgressBarLoader();
        }

        // `mQuery` is null when not searching, so the same helper builds both the plain listing
        // URL and the search URL.
        String url = APIHelper.getFAQsUrl(mQuery, mPageCurrent);

        return new BaseAsyncLoader<>(this,
                url, false, new TypeToken<FAQResponse>() {
        }, BaseAsyncLoader.RequestType.GET);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<FAQResponse> loader, FAQResponse response) {
        // Stored before the id check, so even a null response replaces the previous page for
        // `setEmptyLabelAfterContentLoad`.
        mFAQs = response;
        if (loader.getId() == LOADER_FAQS) {
            mPageLoading = false;
            if (mAdapter != null && this.mFAQs != null && mFAQs.content != null && !mFAQs.content.isEmpty()) {
                // While a query is set, the first page of a search clears the adapter, matches are
                // highlighted and, once added, expanded. Without a query, the filter is cleared and
                // groups are collapsed.
                if (mQuery != null) {
                    if (mFAQs.pagination.page == 1) {
                        mAdapter.clearFAQs();
                    }
                    mAdapter.highlightQuery(mQuery);
                } else {
                    mAdapter.clearFilter();
                    toggleExpandAllItems(false);
                }

                // The server's page number replaces the local counter, so the next scroll request
                // follows on from the page the server actually returned.
                mPageCurrent = mFAQs.pagination.page;
                mPageTotal = mFAQs.pagination.pages;

                // Added after the optional clear, so a first search page replaces the old list.
                // Expanding follows the add, so the newly added groups are opened as well.
                mAdapter.addFAQs(mFAQs);
                if (mQuery != null) {
                    toggleExpandAllItems(true);
                }

                mTextViewFilterError.setVisibility(View.GONE);
                mExpandableListView.setVisibility(View.VISIBLE);
            } else if (mPageCurrent > 1) {
                // A later page came back empty: keep the loaded pages and let that page be requested again.
                stopProgressPagerLoader();
                mPageCurrent--;
            } else {
                setEmptyLabelAfterContentLoad();
            }
            // After a non-empty result mPageCurrent is the server's page, so page 1 stops the
            // circular loader. After an empty first page it keeps the incremented value.
            if (mPageCurrent > 1) {
                stopProgressPagerLoader();
            } else {
                stopProgressBarLoader();
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<FAQResponse> loader) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Both views stay hidden while the search loads, and `onLoadFinished` shows one of them.
        mTextViewFilterError.setVisibility(View.GONE);
        mExpandableListView.setVisibility(View.GONE);
        mQuery = query;
        // Resetting to 0 makes `onCreateLoader` request page 1. A total of 0 keeps scroll paging
        // off until that response supplies the real count.
        mPageCurrent = 0;
        mPageTotal = 0;
        mAnalyticHelper.trackActionFAQSearch(mQuery);
        getSupportLoaderManager().restartLoader(LOADER_FAQS, null, this);
        // Returning false leaves the SearchView's own submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never searches. Only clearing the text to empty drops the query, empties
        // the adapter and reloads the unfiltered first page.
        if (newText.isEmpty() && mAdapter != null) {
            mPageCurrent = 0;
            mPageTotal = 0;
            mQuery = null;
            mAdapter.clearFAQs();

            getSupportLoaderManager().restartLoader(LOADER_FAQS, null, this);
        }
        return false;
    }

    @Override
    protected void onResume() {
        // HockeyApp usage tracking runs only while the activity is in the foreground, paired with
        // `stopUsage` in `onPause`.
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }

    private void toggleExpandAllItems(boolean toExpand) {
        // With no adapter or no groups, nothing is expanded or collapsed.
        int length = mAdapter != null ? mAdapter.getGroupCount() : 0;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (toExpand) {
                    mExpandableListView.expandGroup(i);
                } else {
                    mExpandableListView.collapseGroup(i);
                }
            }
        }
    }
}
