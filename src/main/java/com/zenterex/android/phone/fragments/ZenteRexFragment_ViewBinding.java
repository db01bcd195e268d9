/*
 * Binds the fragment's pager, toolbar and tab strip to its fields from the given root view, and on
 * unbind clears those three fields and the target. Binding comes first and unbinding runs once; a
 * second unbind finds the target gone and throws IllegalStateException.
 */
package com.zenterex.android.phone.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.widgets.FixedViewPager;

public class ZenteRexFragment_ViewBinding<T extends ZenteRexFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ZenteRexFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that ID or the view is not the stated
    // type, so a renamed ID fails at bind time.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.fragment_fixtures_pager, "field 'mPager'", FixedViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.fragment_zenterex_tabstrip, "field 'mTabStrip'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.mToolbar = null;
    target.mTabStrip = null;

    this.target = null;
  }
}
