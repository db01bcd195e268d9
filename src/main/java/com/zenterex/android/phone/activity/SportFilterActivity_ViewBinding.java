/*
 * Binds the activity's four view fields to views looked up by id in a source view, and clears them
 * again on unbind; a view that is missing or of the wrong type makes binding fail.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class SportFilterActivity_ViewBinding<T extends SportFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SportFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.settings_error_text, "field 'mErrorText'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.settings_container, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mProgressBarPaging = null;
    target.mErrorText = null;
    target.mFrameLayout = null;

    this.target = null;
  }
}
