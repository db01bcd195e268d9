/*
 * Fills a fragment's list and no-data text fields from its inflated layout, and empties them again
 * in unbind so the fragment holds no views after teardown. The constructor must run first, and
 * unbind may run only once.
 */
package com.zenterex.android.phone.fragments.match_detail.footballrugby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of StatsFragment into its fields. A missing id or a view of another type throws
 * here.
 */
public class StatsFragment_ViewBinding<T extends StatsFragment> implements Unbinder {
  /**
   * Holds the fragment between construction and unbind. Its null value afterwards is what makes a
   * second unbind throw.
   */
  protected T target;

  @UiThread
  public StatsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_stats_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataMessage = Utils.findRequiredViewAsType(source, R.id.football_rugby_no_data_available, "field 'mNoDataMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mNoDataMessage = null;

    this.target = null;
  }
}
