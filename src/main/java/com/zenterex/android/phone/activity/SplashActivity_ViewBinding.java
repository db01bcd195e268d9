/*
 * Binds SplashActivity's splash holder, which must be a LinearLayout with id splash_holder, and
 * nulls that field on unbind; a second unbind throws.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds SplashActivity's views.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  /**
   * Cleared by unbind to mark the binding finished.
   */
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSplashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'mSplashHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSplashHolder = null;

    this.target = null;
  }
}
