package com.zenterex.android.phone.fragments.match_detail.footballrugby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of LineupsFragment into its fields. A missing id or a view of another type throws
 * here.
 */
public class LineupsFragment_ViewBinding<T extends LineupsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LineupsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_lineups_listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
