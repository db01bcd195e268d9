/*
 * Binds CommentaryFragment's commentary list and error text and clears both on unbind. The target
 * is dropped last, so the binding can be unbound once.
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
 * Binds the views of CommentaryFragment into its fields. A missing id or a view of another type
 * throws here.
 */
public class CommentaryFragment_ViewBinding<T extends CommentaryFragment> implements Unbinder {
  /**
   * Null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public CommentaryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_commentary_listview, "field 'mListView'", RecyclerView.class);
    // Unlike the innings screen, the error text here has its own commentary-specific id.
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.fragment_commentary_error, "field 'mErrorText'", TextView.class);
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
