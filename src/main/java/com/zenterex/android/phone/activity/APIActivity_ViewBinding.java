/*
 * Fills APIActivity's recycler view and toolbar fields from a view tree when it is constructed,
 * and sets them back to null in unbind. Each instance serves one target, and unbind works only
 * once.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds APIActivity's views.
 */
public class APIActivity_ViewBinding<T extends APIActivity> implements Unbinder {
  protected T target;

  @UiThread
  public APIActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.api_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
