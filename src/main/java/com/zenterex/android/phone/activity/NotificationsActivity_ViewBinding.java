/*
 * Binds the notifications screen's ten views into NotificationsActivity's fields: the toolbar,
 * sports spinner, polls switch, paging and loading progress bars with the loading holder, the list
 * with its holder, the empty-state text and the fast scroller. Unbind nulls every one of them. The
 * constructor is marked for the UI thread, and unbind may run only once per binding.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * Binds the views of NotificationsActivity into its fields.
 */
public class NotificationsActivity_ViewBinding<T extends NotificationsActivity> implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public NotificationsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSportsSpinner = Utils.findRequiredViewAsType(source, R.id.notifications_spinner_sports, "field 'mSportsSpinner'", Spinner.class);
    target.mSwitchPolls = Utils.findRequiredViewAsType(source, R.id.notifications_switch_polls, "field 'mSwitchPolls'", SwitchCompat.class);
    // The third-party progress bars and the fast scroller are checked like the platform views, so
    // the layout must use these classes or subclasses of them.
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.notifications_progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
    target.mProgressBarLoadingHolder = Utils.findRequiredViewAsType(source, R.id.notifications_progress_bar_loading_holder, "field 'mProgressBarLoadingHolder'", FrameLayout.class);
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.notifications_progress_bar_loading, "field 'mProgressBarLoading'", CircularProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_listview, "field 'mRecyclerView'", RecyclerView.class);
    // The list holder stays a plain View, so any view type satisfies this id.
    target.mListViewHolder = Utils.findRequiredView(source, R.id.notifications_listview_holder, "field 'mListViewHolder'");
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.notifications_textview_empty, "field 'mEmptyTextView'", TextView.class);
    target.mFastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'mFastScroller'", VerticalRecyclerViewFastScroller.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The fields are cleared after this check, so the activity keeps no references to the views
    // once unbind returns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSportsSpinner = null;
    target.mSwitchPolls = null;
    target.mProgressBarPaging = null;
    target.mProgressBarLoadingHolder = null;
    target.mProgressBarLoading = null;
    target.mRecyclerView = null;
    target.mListViewHolder = null;
    target.mEmptyTextView = null;
    target.mFastScroller = null;

    this.target = null;
  }
}
