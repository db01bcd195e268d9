/*
 * Binds the activity's views after its layout is set. The constructor looks up each required view
 * in source by id and assigns it to the matching field of target; a missing view or one of the
 * wrong type fails with a message naming the field. unbind clears every field and the stored
 * target, so the binding can be released only once.
 */
package com.zenterex.android.phone.activity.match_detail;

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

public class TennisDetailActivity_ViewBinding<T extends TennisDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TennisDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every view is required, so the layout must contain all nine ids before the activity can be
    // created.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTournamentNameText = Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_tournament_name, "field 'mTournamentNameText'", TextView.class);
    target.mTournamentCategoryText = Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_tournament_category, "field 'mTournamentCategoryText'", TextView.class);
    target.mTournamentLocationText = Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_location, "field 'mTournamentLocationText'", TextView.class);
    target.mExpandCollapseRoundsButton = Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_expand_collapse_button, "field 'mExpandCollapseRoundsButton'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_viewpager, "field 'mViewPager'", FixedViewPager.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_tabstrip, "field 'mPagerSlidingTabStrip'", TabLayout.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
    target.mEmptyMessageTextView = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_empty_message, "field 'mEmptyMessageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTournamentNameText = null;
    target.mTournamentCategoryText = null;
    target.mTournamentLocationText = null;
    target.mExpandCollapseRoundsButton = null;
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.mProgressBarPaging = null;
    target.mEmptyMessageTextView = null;

    // Clearing target stops this binding from holding on to the activity after unbind.
    this.target = null;
  }
}
