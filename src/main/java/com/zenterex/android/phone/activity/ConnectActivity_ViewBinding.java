/*
 * Binds the login screen's views into the fields of a ConnectActivity and clears them again. The
 * constructor finds each of the eleven views by resource id in the given source view and casts it
 * to the field's type. unbind then nulls those same fields and drops the target, so each binding
 * is built once and unbound once, in that order.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ConnectActivity_ViewBinding<T extends ConnectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConnectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has another type, so a layout change that drops one of these ids fails at bind time
    // instead of later.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.activity_connect_username, "field 'mUsername'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.activity_connect_password, "field 'mPassword'", EditText.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.activity_connect_login, "field 'mLogin'", Button.class);
    target.mForgotPasswordEmail = Utils.findRequiredViewAsType(source, R.id.activity_connect_forgot_password, "field 'mForgotPasswordEmail'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_connect_progress_bar_loading, "field 'mProgressBar'", CircularProgressBar.class);
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.activity_connect_layout_login, "field 'mLoginLayout'", LinearLayout.class);
    target.mForgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.activity_connect_layout_forgot_password, "field 'mForgotPasswordLayout'", LinearLayout.class);
    target.mForgotPasswordEditText = Utils.findRequiredViewAsType(source, R.id.activity_connect_forgot_username, "field 'mForgotPasswordEditText'", EditText.class);
    target.mLoginScreen = Utils.findRequiredViewAsType(source, R.id.activity_connect_login_screen, "field 'mLoginScreen'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.activity_connect_submit, "field 'mSubmit'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected with an exception instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mUsername = null;
    target.mPassword = null;
    target.mLogin = null;
    target.mForgotPasswordEmail = null;
    target.mProgressBar = null;
    target.mLoginLayout = null;
    target.mForgotPasswordLayout = null;
    target.mForgotPasswordEditText = null;
    target.mLoginScreen = null;
    target.mSubmit = null;
    target.mToolbar = null;

    // The target is dropped last so that the guard above can detect a repeated unbind.
    this.target = null;
  }
}
