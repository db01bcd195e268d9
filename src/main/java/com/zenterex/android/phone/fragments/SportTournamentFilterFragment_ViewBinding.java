/*
 * Binds SportTournamentFilterFragment's RecyclerView from the fragment's view and clears it on
 * unbind; the binding is single-use, and a second unbind throws.
 */
package com.zenterex.android.phone.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of SportTournamentFilterFragment into its fields.
 */
public class SportTournamentFilterFragment_ViewBinding<T extends SportTournamentFilterFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind.
   */
  protected T target;

  @UiThread
  public SportTournamentFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Uses the same id as the first-run sport filter screen's list, but looks it up in this
    // fragment's own view.
    target.mSportFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.sport_filter_recyclerview, "field 'mSportFilterRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSportFilterRecyclerView = null;

    this.target = null;
  }
}
