/*
 * Connects an `FAQActivity`'s five view fields to views found by id under a source view, and
 * `unbind` clears them again. The constructor must run before the activity uses those fields.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class FAQActivity_ViewBinding<T extends FAQActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FAQActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its type, failing with the quoted field name when
    // a required view is absent.
    target.mTextViewFilterError = Utils.findRequiredViewAsType(source, R.id.textview_faq_error, "field 'mTextViewFilterError'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.activity_faqs_expandable_listview, "field 'mExpandableListView'", ExpandableListView.class);
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.activity_faqs_progress_bar_loading, "field 'mProgressBarLoading'", CircularProgressBar.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` call fails here, because the first call nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewFilterError = null;
    target.mExpandableListView = null;
    target.mProgressBarLoading = null;
    target.mToolBar = null;
    target.mProgressBarPaging = null;

    // Clearing the reference also lets the activity be released independently of this binder.
    this.target = null;
  }
}
