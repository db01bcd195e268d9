/*
 * Connects a VideosFragment's view fields to the views with matching ids inside a given root view,
 * and later clears them. The constructor looks up each id in the source view and assigns the
 * result to the target's field. unbind sets each of those fields, and the stored target, to null,
 * so each binding can be unbound only once.
 */
package com.zenterex.android.phone.fragments.match_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VideosFragment_ViewBinding<T extends VideosFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public VideosFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.mVideoDetailFrame = Utils.findRequiredViewAsType(source, R.id.video_detail_frame, "field 'mVideoDetailFrame'", FrameLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.video_detail_img, "field 'mImage'", ImageView.class);
    target.mRelatedVideo = Utils.findRequiredViewAsType(source, R.id.related_video_view, "field 'mRelatedVideo'", LinearLayout.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_detail_play, "field 'mPlayIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_detail_title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.video_detail_date, "field 'mDate'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.video_detail_dec, "field 'mDesc'", TextView.class);
    target.mRelatedVideoTitle = Utils.findRequiredViewAsType(source, R.id.txt_video_related_title, "field 'mRelatedVideoTitle'", TextView.class);
    // The two holders are bound as plain View, so no class check is applied to them.
    target.mProgressBarPlayHolder = Utils.findRequiredView(source, R.id.progress_bar_play_holder, "field 'mProgressBarPlayHolder'");
    target.mProgressBarPlay = Utils.findRequiredViewAsType(source, R.id.progress_bar_play_loading, "field 'mProgressBarPlay'", CircularProgressBar.class);
    target.mProgressBarRelatedHolder = Utils.findRequiredView(source, R.id.progress_bar_holder, "field 'mProgressBarRelatedHolder'");
    target.mProgressBarRelated = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'mProgressBarRelated'", CircularProgressBar.class);
  }

  /**
   * CallSuper requires subclasses that override unbind to call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoDetailFrame = null;
    target.mImage = null;
    target.mRelatedVideo = null;
    target.mPlayIcon = null;
    target.mTitle = null;
    target.mDate = null;
    target.mDesc = null;
    target.mRelatedVideoTitle = null;
    target.mProgressBarPlayHolder = null;
    target.mProgressBarPlay = null;
    target.mProgressBarRelatedHolder = null;
    target.mProgressBarRelated = null;

    this.target = null;
  }
}
