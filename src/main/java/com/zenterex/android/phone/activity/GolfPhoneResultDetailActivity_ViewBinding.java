/*
 * Fills GolfPhoneResultDetailActivity's pager, toolbar, tab indicator, loading bar and
 * empty-message fields from a view tree in its constructor, and sets them back to null in unbind.
 * The binding keeps the activity as target between those two calls. unbind can run only once,
 * because it clears target and a later call throws.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.widgets.FixedViewPager;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Binds the views of GolfPhoneResultDetailActivity into its fields. A missing id or a view of
 * another type throws here.
 */
public class GolfPhoneResultDetailActivity_ViewBinding<T extends GolfPhoneResultDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GolfPhoneResultDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is looked up by id under source and cast to the given class; the quoted string
    // names the field in the exception message when the lookup fails.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.golf_phone_viewpager, "field 'mViewPager'", FixedViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.golfphone_player_indicator, "field 'mIndicator'", TabLayout.class);
    target.mSmoothProgressBar = Utils.findRequiredViewAsType(source, R.id.golf_player_loading_indicator, "field 'mSmoothProgressBar'", SmoothProgressBar.class);
    target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.golf_message_no_data, "field 'mEmptyMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to these views, so the views can be
    // collected after unbind.
    target.mViewPager = null;
    target.mToolbar = null;
    target.mIndicator = null;
    target.mSmoothProgressBar = null;
    target.mEmptyMessage = null;

    this.target = null;
  }
}
