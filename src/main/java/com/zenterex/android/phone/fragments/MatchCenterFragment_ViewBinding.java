/*
 * Binds six view fields of MatchCenterFragment from an inflated layout: the empty-message
 * container, its text and arrow, the list, the swipe-refresh layout and a paging progress bar.
 * Each lookup is by id and expected type, and it fails, naming the quoted field, when a required
 * view is missing or of another type. unbind sets all six fields back to null.
 */
package com.zenterex.android.phone.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class MatchCenterFragment_ViewBinding<T extends MatchCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MatchCenterFragment_ViewBinding(T target, View source) {
    // The target is stored first so that unbind can later reach the same fragment.
    this.target = target;

    target.mEmptyMessageContainer = Utils.findRequiredViewAsType(source, R.id.empty_message_container, "field 'mEmptyMessageContainer'", LinearLayout.class);
    target.mEmptyMessageText = Utils.findRequiredViewAsType(source, R.id.empty_message_text, "field 'mEmptyMessageText'", TextView.class);
    target.mEmptyMessageArrow = Utils.findRequiredViewAsType(source, R.id.empty_message_arrow, "field 'mEmptyMessageArrow'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_match_centre_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_holder, "field 'mSwipeToRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the target is nulled only after all six fields are cleared,
    // so a null here means an earlier call finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyMessageContainer = null;
    target.mEmptyMessageText = null;
    target.mEmptyMessageArrow = null;
    target.mRecyclerView = null;
    target.mSwipeToRefreshLayout = null;
    target.mProgressBarPaging = null;

    this.target = null;
  }
}
