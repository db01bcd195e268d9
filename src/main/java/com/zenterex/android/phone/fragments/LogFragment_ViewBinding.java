/*
 * Binds LogFragment's four view fields from an inflated layout and clears them again. The
 * constructor looks each one up by id and expected type, naming the quoted field in the error when
 * a required view is missing or of another type. unbind nulls the same fields and drops the
 * target.
 */
package com.zenterex.android.phone.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class LogFragment_ViewBinding<T extends LogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewEmpty = Utils.findRequiredViewAsType(source, R.id.textview_empty, "field 'mTextViewEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_log_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_holder, "field 'mSwipeToRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_swipe_to_refresh_holder, "field 'mEmptyView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, which is why the reference is nulled
    // last; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewEmpty = null;
    target.mRecyclerView = null;
    target.mSwipeToRefreshLayout = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
