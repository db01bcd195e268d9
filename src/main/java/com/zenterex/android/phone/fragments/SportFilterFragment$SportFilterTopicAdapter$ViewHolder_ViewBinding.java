/*
 * Binds the two text views of a sport filter list row to the holder's fields, then clears them on
 * unbind. The constructor must run before the holder's fields are read. unbind may run only once:
 * a second call finds target already null and throws IllegalStateException.
 */
package com.zenterex.android.phone.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class SportFilterFragment$SportFilterTopicAdapter$ViewHolder_ViewBinding<T extends SportFilterFragment.SportFilterTopicAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SportFilterFragment$SportFilterTopicAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the row layout has no view with that ID or the view is not a
    // TextView, so a missing ID fails as soon as the row is bound.
    target.text = Utils.findRequiredViewAsType(source, R.id.list_item_sport_filter_text, "field 'text'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.list_item_sport_filter_sub_text, "field 'subText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.subText = null;

    this.target = null;
  }
}
