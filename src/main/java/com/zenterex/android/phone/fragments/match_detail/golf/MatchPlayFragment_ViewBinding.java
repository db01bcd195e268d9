package com.zenterex.android.phone.fragments.match_detail.golf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of MatchPlayFragment into its fields. A missing id or a view of another type
 * throws here.
 */
public class MatchPlayFragment_ViewBinding<T extends MatchPlayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MatchPlayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_golf_matchplay_listview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
