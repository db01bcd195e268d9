/*
 * Fills NewsDetailActivity's toolbar, image and four text fields from the inflated layout, each
 * looked up by id with a type check, and clears them again on unbind. The constructor fails on the
 * first missing or wrongly typed view, so a layout change must keep all six ids and view classes.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds NewsDetailActivity's views.
 */
public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public NewsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.news_detail_img, "field 'mImage'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.news_detail_title, "field 'mTitleView'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.news_detail_date, "field 'mDate'", TextView.class);
    target.mHeadline = Utils.findRequiredViewAsType(source, R.id.news_detail_headline, "field 'mHeadline'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.news_detail_desc, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mImage = null;
    target.mTitleView = null;
    target.mDate = null;
    target.mHeadline = null;
    target.mDesc = null;

    this.target = null;
  }
}
