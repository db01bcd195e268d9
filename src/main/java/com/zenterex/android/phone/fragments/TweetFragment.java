/*
 * Shows a paged list of tweets for the sport chosen in mAppData, fed by a loader and refreshed by
 * a swipe or by scrolling near the end of the list. The saved sport name decides how it starts:
 * with no saved state or a different sport, onActivityCreated loads page 1 from the network;
 * otherwise onResume tries the cache first. refresh, the scroll listener and onLoadFinished share
 * mPageCurrent, mPageTotal and mIsLoading to decide what to request next. startRefreshing and
 * endRefreshing post delayed runnables that choose between the swipe spinner and the paging bar.
 */
package com.zenterex.android.phone.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.TweetAdapter;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.pojo.ss4.TweetResponse;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import javax.inject.Inject;

public class TweetFragment extends DaggerFragment implements LoaderManager.LoaderCallbacks<TweetResponse>,
		SwipeRefreshLayout.OnRefreshListener{

	private static int LOADER_TWITTER = 101;
	private static final String STATE_DATA = "STATE_DATA";




	@Inject
	AppData mAppData;

	@Nullable
	private TweetResponse mTweets;
	/**
	 * refresh resets both counters to 1 and onLoadFinished copies them from the response
	 * pagination. The scroll listener asks for more only while current is below total.
	 */
	private int mPageCurrent = 0;
	private int mPageTotal = 1;

	/**
	 * Set once any load finishes, or when the saved sport matches the current one. While it is
	 * true, each onResume tries the cache before the network.
	 */
	private boolean mAttemptToUseCache;
	private boolean mIsLoading;

	/**
	 * Sport name saved in the instance state, so a restore can tell whether the sport changed.
	 */
	private String mCurrentData;

	@BindView(R.id.empty_message_container) LinearLayout mEmptyMessageContainer;
	@BindView(R.id.list_view_tweets) RecyclerView mRecyclerView;
	@BindView(R.id.swipe_to_refresh_holder) SwipeRefreshLayout mSwipeToRefreshLayout;
	@BindView(R.id.progress_bar_paging) SmoothProgressBar mProgressBarPaging;

	TweetAdapter mAdapter;



	private Handler mHandlerResfreshing = new Handler();
	/**
	 * Set only by a swipe, so that mRunStartRefreshing shows the swipe spinner and not the paging
	 * bar. The runnable clears it again.
	 */
	private boolean mPullToRefresh = false;
	private boolean mIsVisible;

	public static TweetFragment newInstance() {

		TweetFragment fragment = new TweetFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored state keeps the cache attempt only when its saved name equals this one. A
		// null saved value or a different sport forces a network load here, and onResume then
		// skips its own refresh because the flag is false.
		mCurrentData = mAppData.getCurrentSport().name();
		mAttemptToUseCache = true;

		if(savedInstanceState!=null){
			String oldData = savedInstanceState.getString(STATE_DATA);
			if(oldData==null||!oldData.equals(mCurrentData))
				mAttemptToUseCache = false;
		} else {
			mAttemptToUseCache = false;
		}

		if (!mAttemptToUseCache) {
			mPullToRefresh = false;
			refresh(false);
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.fragment_tweets, container, false);
		return view;
	}

	@Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(llm);

		setupSwipeRefreshLayouts();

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

		mAdapter = new TweetAdapter();
		mRecyclerView.setAdapter(mAdapter);

		// Loads the next page when scrolling down near the end of the list
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

				super.onScrolled(recyclerView, dx, dy);
				int visibleItemCount = (recyclerView.getLayoutManager()).getItemCount();
				int firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

				// Triggers only on a downward scroll, with pages left and no load running, when
				// the item count is at most the first visible position plus 10. Example: 40 items
				// with item 30 first visible loads the next page.
				if ((visibleItemCount <= firstVisibleItem + 10) && dy > 0 && mPageCurrent < mPageTotal && !mIsLoading) {
					// The page is raised before the restart because onCreateLoader builds its URL
					// from mPageCurrent.
					mPageCurrent += 1;
					getLoaderManager().restartLoader(LOADER_TWITTER, null, TweetFragment.this);
				}
			}
		});
	}

	@Override public void setMenuVisibility(boolean isVisible) {
		super.setMenuVisibility(isVisible);
		mIsVisible = isVisible;
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	@Override
	public void onDestroyView() {
		// Stops the spinner and removes this fragment as the refresh listener before the
		// superclass handles view destruction.
		removeSwipeRefreshLayouts();
		super.onDestroyView();
	}

	@Override
	public void onResume(){
		super.onResume();
		if(mAttemptToUseCache) {
			mPullToRefresh = false;
			refresh(true);
		}
	}

	@Override public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_DATA, mCurrentData);
	}


	/**
	 * If cache is true and an entry exists for the current URL, it shows the cached response and
	 * stops the indicators. If caching is off, no entry exists, or the entry reads back as null,
	 * it resets to page 1, clears the list and restarts the loader. Because getUrl uses
	 * mPageCurrent, a resume after paging to page 3 reads the cache entry for page 3.
	 */
	private void refresh(boolean cache) {
		final String url = getUrl();
		boolean useCache = cache && mCacheUtils.hasCachedData(url);
		if (useCache) {
			mTweets = mCacheUtils.readCachedData(url, new TypeToken<TweetResponse>(){});
			if (mAdapter != null && mTweets != null){
				mAdapter.setData(mTweets.tweets);
			}
			endRefreshing();
		}
		if (!useCache || mTweets == null) {
			mPageCurrent = 1;
			mPageTotal = 1;
			mAdapter.clearData();
			getLoaderManager().restartLoader(LOADER_TWITTER, null, this);
		}

	}

	@Override
	@NonNull
	public Loader<TweetResponse> onCreateLoader(int i, Bundle bundle) {

		// restartLoader calls this for every request, so each load posts the start indicator and
		// blocks scroll paging until onLoadFinished clears mIsLoading.
		startRefreshing();
		mIsLoading = true;
		return new BaseAsyncLoader<>(getActivity(), getUrl(), false, new TypeToken<TweetResponse>() {}, BaseAsyncLoader.RequestType.GET);
	}

	private String getUrl(){
		return APIHelper.getTweetsUrl(mPageCurrent, Generic.getSportTextFromViewType(mAppData.getCurrentSport()));
	}

	@Override
	public void onLoadFinished(@NonNull Loader<TweetResponse> loader, TweetResponse response) {

		mTweets = response;
		// Any finished load, even one with a null response, turns the cache attempt on for later
		// resumes.
		mAttemptToUseCache = true;
		mIsLoading = false;
		if (mAdapter != null && mTweets != null) {

			mAdapter.setData(mTweets.tweets);

			if (mTweets.pagination != null) {
				mPageCurrent = mTweets.pagination.page;
				mPageTotal = mTweets.pagination.pages;
			}

			// Scrolls to the top only for a first page, so later pages leave the scroll position
			// alone.
			if(mPageCurrent <= 1 && mAdapter.getItemCount()>0) {
				mRecyclerView.smoothScrollToPosition(0);
			}
		}

		endRefreshing();
	}

	/**
	 * Runs at every end of a refresh. A null response shows the empty container when the list has
	 * no items and, if the fragment is visible, a no-data or no-network snackbar. An empty tweet
	 * list does the same with a no-tweets message. Otherwise the container is hidden.
	 */
	private void setEmptyLabelAfterContentLoad() {
		if (mTweets == null) {
			if (mEmptyMessageContainer != null && mAdapter.getItemCount() == 0) {
				mEmptyMessageContainer.setVisibility(View.VISIBLE);
			}

			if (mIsVisible) {
				if (isNetworkAvailable())
					displaySnackbar(getString(R.string.label_generic_no_data), true);
				else
					displaySnackbar(getString(R.string.label_no_network_connection), true);
			}
		} else {
			if (mEmptyMessageContainer != null) {
				if (mTweets.tweets.isEmpty()) {

					if (mAdapter.getItemCount() == 0)
						mEmptyMessageContainer.setVisibility(View.VISIBLE);

					if (mIsVisible)
						displaySnackbar(getString(R.string.label_no_tweets), true);
				} else {
					mEmptyMessageContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onLoaderReset(@NonNull Loader<TweetResponse> loader) {
	}

	@Override public void onRefresh() {
		mPullToRefresh = true;
		refresh(false);
	}

	// Progress Indicators
	private void startRefreshing() {
		// Which indicator appears is decided when the runnable runs, 100 ms later, and not when it
		// is posted.
		mHandlerResfreshing.postDelayed(mRunStartRefreshing, 100);
	}

	private void endRefreshing() {
		setEmptyLabelAfterContentLoad();
		mHandlerResfreshing.postDelayed(mRunEndRefreshing, 1000);
	}

	private Runnable mRunStartRefreshing = new Runnable() {
		public void run() {
			// refresh sets mPageCurrent to 1 before loading, so only a swipe or a page below 1
			// shows the swipe spinner. Initial, resume and scroll loads show the paging bar.
			if (mPageCurrent < 1 || mPullToRefresh) {
				if (mSwipeToRefreshLayout != null)
					mSwipeToRefreshLayout.setRefreshing(true);

				mPullToRefresh = false;
			} else {
				if (mProgressBarPaging != null)
					mProgressBarPaging.progressiveStart();
			}
		}
	};

	private Runnable mRunEndRefreshing= new Runnable() {
		public void run() {
			if (mProgressBarPaging != null)
				mProgressBarPaging.progressiveStop();

			if (mSwipeToRefreshLayout != null)
				mSwipeToRefreshLayout.setRefreshing(false);
		}
	};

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
}
