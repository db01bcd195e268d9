/*
 * Binds SettingsActivity's views as a ButterKnife view binder. The constructor looks up each
 * annotated view by id in the given root and stores it on the activity, and unbind clears the same
 * fields so the activity stops holding the views. Only the view fields are touched; the injected
 * mAppData is left alone.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mFilter = Utils.findRequiredViewAsType(source, R.id.settings_sports_filter, "field 'mFilter'", LinearLayout.class);
    target.mInterface = Utils.findRequiredViewAsType(source, R.id.settings_interface, "field 'mInterface'", LinearLayout.class);
    target.mAccounts = Utils.findRequiredViewAsType(source, R.id.settings_accounts, "field 'mAccounts'", LinearLayout.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.settings_about, "field 'mAbout'", LinearLayout.class);
    target.mFAQs = Utils.findRequiredViewAsType(source, R.id.settings_faqs, "field 'mFAQs'", LinearLayout.class);
    target.mNotifications = Utils.findRequiredViewAsType(source, R.id.settings_notifications, "field 'mNotifications'", LinearLayout.class);
    target.mReminders = Utils.findRequiredViewAsType(source, R.id.settings_reminders, "field 'mReminders'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binder can be unbound once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mFilter = null;
    target.mInterface = null;
    target.mAccounts = null;
    target.mAbout = null;
    target.mFAQs = null;
    target.mNotifications = null;
    target.mReminders = null;

    // Dropping the target is what makes a repeated unbind fail.
    this.target = null;
  }
}
