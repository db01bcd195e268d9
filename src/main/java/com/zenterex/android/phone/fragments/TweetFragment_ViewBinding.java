/*
 * ButterKnife binding that copies four views found by id in source into the fragment's fields and
 * clears them again on unbind.
 */
package com.zenterex.android.phone.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class TweetFragment_ViewBinding<T extends TweetFragment> implements Unbinder {
	protected T target;

	@UiThread
	public TweetFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when an id is missing or the view has another type, and
		// the quoted field name appears in that error.
		target.mEmptyMessageContainer = Utils.findRequiredViewAsType(source, R.id.empty_message_container, "field 'mEmptyMessageContainer'", LinearLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view_tweets, "field 'mRecyclerView'", RecyclerView.class);
		target.mSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_holder, "field 'mSwipeToRefreshLayout'", SwipeRefreshLayout.class);
		target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// A second call fails because target is set to null at the end. The view fields are reset
		// to null so the fragment no longer holds the destroyed views.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mEmptyMessageContainer = null;
		target.mRecyclerView = null;
		target.mSwipeToRefreshLayout = null;
		target.mProgressBarPaging = null;

		this.target = null;
	}
}
