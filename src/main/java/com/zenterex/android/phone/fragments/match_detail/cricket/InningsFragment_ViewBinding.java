/*
 * Binds InningsFragment's innings list and error text and clears both on unbind. The target is
 * released at the end, so a second unbind throws instead of nulling fields again.
 */
package com.zenterex.android.phone.fragments.match_detail.cricket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of InningsFragment into its fields. A missing id or a view of another type throws
 * here.
 */
public class InningsFragment_ViewBinding<T extends InningsFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind.
   */
  protected T target;

  @UiThread
  public InningsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_innings_listview, "field 'mListView'", RecyclerView.class);
    // The error text uses the shared fragment_error id rather than an innings-specific one, and it
    // must be a TextView.
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.fragment_error, "field 'mErrorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mErrorText = null;

    this.target = null;
  }
}
