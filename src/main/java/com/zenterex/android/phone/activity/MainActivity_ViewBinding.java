/*
 * Looks up the main screen's drawer layout, drawer container and two drawer menu lists in the
 * given source view and writes them into MainActivity's fields. Unbind later sets the same four
 * fields to null and drops the target, so each binding runs construct-then-unbind once, and a
 * second unbind throws.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds MainActivity's views.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Bound as a plain View with no type check, unlike the three typed lookups around it, so any
    // view class with this id satisfies it.
    target.mDrawerList = Utils.findRequiredView(source, R.id.left_drawer, "field 'mDrawerList'");
    target.mDrawMenu = Utils.findRequiredViewAsType(source, R.id.left_drawer_menu, "field 'mDrawMenu'", ListView.class);
    target.mDrawMenuSub = Utils.findRequiredViewAsType(source, R.id.left_drawer_menu_sub, "field 'mDrawMenuSub'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.mDrawMenu = null;
    target.mDrawMenuSub = null;

    this.target = null;
  }
}
