/*
 * Binds SportFilterFragment's list and its preference error text from the fragment's view and
 * nulls both on unbind, so the fragment holds no references to those views after unbind. Each
 * binding can be unbound once.
 */
package com.zenterex.android.phone.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of SportFilterFragment into its fields.
 */
public class SportFilterFragment_ViewBinding<T extends SportFilterFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SportFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_sport_filter_list, "field 'mListView'", ListView.class);
    // The error text must be a TextView with id sport_filter_preference_error, or construction
    // throws.
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.sport_filter_preference_error, "field 'mErrorText'", TextView.class);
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
