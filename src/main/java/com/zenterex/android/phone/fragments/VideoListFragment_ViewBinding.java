/*
 * Looks up six views of a video list layout and stores them into the target fragment's fields,
 * then clears them again on unbind. The constructor must run on the UI thread against the inflated
 * root view. Unbind works once only: it nulls its own target reference, so a second call throws.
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

public class VideoListFragment_ViewBinding<T extends VideoListFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled here. Unbind sets it to null, which marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public VideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name in the message if the id is absent or the view has
    // another type, so a layout change fails here at bind time.
    target.mEmptyMessageContainer = Utils.findRequiredViewAsType(source, R.id.empty_message_container, "field 'mEmptyMessageContainer'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.fragment_videos_gridview, "field 'mGridView'", RecyclerView.class);
    target.mSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_holder, "field 'mSwipeToRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
    target.mEmptyMessageText = Utils.findRequiredViewAsType(source, R.id.empty_message_text, "field 'mEmptyMessageText'", TextView.class);
    target.mEmptyMessageArrow = Utils.findRequiredViewAsType(source, R.id.empty_message_arrow, "field 'mEmptyMessageArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyMessageContainer = null;
    target.mGridView = null;
    target.mSwipeToRefreshLayout = null;
    target.mProgressBarPaging = null;
    target.mEmptyMessageText = null;
    target.mEmptyMessageArrow = null;

    this.target = null;
  }
}
