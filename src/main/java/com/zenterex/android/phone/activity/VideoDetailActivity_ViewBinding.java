/*
 * Butter Knife view binding for VideoDetailActivity. The constructor finds each view by id inside
 * the given root and stores it in the matching field of the target. unbind sets those fields back
 * to null. Construct it once the layout is in place, and call unbind at most once per instance.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  /**
   * The bound activity; it stays non-null until unbind, which sets it to null to mark the binding
   * as spent.
   */
  protected T target;

  @UiThread
  public VideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type. A layout change that breaks a binding therefore fails
    // here instead of later.
    target.mRelatedVideoList = Utils.findRequiredViewAsType(source, R.id.related_video_view, "field 'mRelatedVideoList'", LinearLayout.class);
    target.mVideoDetailFrame = Utils.findRequiredViewAsType(source, R.id.video_detail_frame, "field 'mVideoDetailFrame'", FrameLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.video_detail_img, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_detail_title, "field 'mTitle'", TextView.class);
    target.mHeading = Utils.findRequiredViewAsType(source, R.id.video_detail_heading, "field 'mHeading'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.video_detail_dec, "field 'mDesc'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.video_detail_date, "field 'mDate'", TextView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_detail_play, "field 'mPlayIcon'", ImageView.class);
    target.mRelatedVideo = Utils.findRequiredViewAsType(source, R.id.txt_video_related_title, "field 'mRelatedVideo'", TextView.class);
    target.mPageMessage = Utils.findRequiredViewAsType(source, R.id.video_detail_page_message, "field 'mPageMessage'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The two holders are kept as plain View, so a view of any type with these ids is accepted.
    target.mProgressBarPlayHolder = Utils.findRequiredView(source, R.id.progress_bar_play_holder, "field 'mProgressBarPlayHolder'");
    target.mProgressBarPlay = Utils.findRequiredViewAsType(source, R.id.progress_bar_play_loading, "field 'mProgressBarPlay'", CircularProgressBar.class);
    target.mProgressBarRelatedHolder = Utils.findRequiredView(source, R.id.progress_bar_holder, "field 'mProgressBarRelatedHolder'");
    target.mProgressBarRelated = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'mProgressBarRelated'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to the views.
    target.mRelatedVideoList = null;
    target.mVideoDetailFrame = null;
    target.mImage = null;
    target.mTitle = null;
    target.mHeading = null;
    target.mDesc = null;
    target.mDate = null;
    target.mPlayIcon = null;
    target.mRelatedVideo = null;
    target.mPageMessage = null;
    target.mToolbar = null;
    target.mProgressBarPlayHolder = null;
    target.mProgressBarPlay = null;
    target.mProgressBarRelatedHolder = null;
    target.mProgressBarRelated = null;

    // Cleared last, so a repeat call reaches the null check above.
    this.target = null;
  }
}
