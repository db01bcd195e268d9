/*
 * Binds the fragment's view fields to views found in an inflated layout and clears them again on
 * unbind. The constructor looks up eight views by id, each required and cast to its field type,
 * and keeps the target so unbind can null every field. A binding can be unbound only once.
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

public class NewsListFragment_ViewBinding<T extends NewsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has another type; the quoted
    // string names the field in that error.
    target.mEmptyMessageContainer = Utils.findRequiredViewAsType(source, R.id.empty_message_container, "field 'mEmptyMessageContainer'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.fragment_news_gridview, "field 'mGridView'", RecyclerView.class);
    target.mEmptyMessageText = Utils.findRequiredViewAsType(source, R.id.empty_message_text, "field 'mEmptyMessageText'", TextView.class);
    target.mEmptyMessageArrow = Utils.findRequiredViewAsType(source, R.id.empty_message_arrow, "field 'mEmptyMessageArrow'", ImageView.class);
    target.mSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_holder, "field 'mSwipeToRefreshLayout'", SwipeRefreshLayout.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.adsViewLayout, "field 'mAdLayout'", LinearLayout.class);
    target.mAddContainer = Utils.findRequiredViewAsType(source, R.id.id_add_container, "field 'mAddContainer'", LinearLayout.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyMessageContainer = null;
    target.mGridView = null;
    target.mEmptyMessageText = null;
    target.mEmptyMessageArrow = null;
    target.mSwipeToRefreshLayout = null;
    target.mAdLayout = null;
    target.mAddContainer = null;
    target.mProgressBarPaging = null;

    // Clearing target marks the binding as used, which the check at the top of unbind relies on.
    this.target = null;
  }
}
