/*
 * Binds the reminders screen's toolbar, list and empty-state text into RemindersActivity and
 * clears all three on unbind, which may run only once.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binding of the reminders screen.
 */
public class RemindersActivity_ViewBinding<T extends RemindersActivity> implements Unbinder {
  /**
   * Null after unbind; a later unbind checks for this.
   */
  protected T target;

  @UiThread
  public RemindersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_reminders, "field 'mListView'", ListView.class);
    // The empty text uses the platform id android.R.id.empty rather than an app id, and that view
    // must be a TextView.
    target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mListView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
