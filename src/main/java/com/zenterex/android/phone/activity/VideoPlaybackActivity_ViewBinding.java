/*
 * Butter Knife view binding for VideoPlaybackActivity. The constructor pulls nine views out of the
 * given root by id and stores them in the target's fields. unbind sets each field back to null and
 * then releases the target.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class VideoPlaybackActivity_ViewBinding<T extends VideoPlaybackActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  @UiThread
  public VideoPlaybackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field name, if the id is not found
    // under source or the view is not of the named class.
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.fragment_video_playback_surfaceview, "field 'mSurfaceView'", SurfaceView.class);
    target.mSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.fragment_video_playback_surface_container, "field 'mSurfaceContainer'", FrameLayout.class);
    target.mLoadingOverlay = Utils.findRequiredViewAsType(source, R.id.fragment_video_playback_message_holder, "field 'mLoadingOverlay'", ViewGroup.class);
    // Reuses the video_detail_img id, so the playback layout must also contain a view with that
    // id.
    target.mPlaceholderImage = Utils.findRequiredViewAsType(source, R.id.video_detail_img, "field 'mPlaceholderImage'", ImageView.class);
    target.mTextErrorRetry = Utils.findRequiredViewAsType(source, R.id.video_playback_error_retry_textview, "field 'mTextErrorRetry'", TextView.class);
    target.mTextErrorFatal = Utils.findRequiredViewAsType(source, R.id.video_playback_error_fatal_textview, "field 'mTextErrorFatal'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.video_playback_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mReplayImg = Utils.findRequiredViewAsType(source, R.id.video_playback_replay_img, "field 'mReplayImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoTitle = null;
    target.mSurfaceView = null;
    target.mSurfaceContainer = null;
    target.mLoadingOverlay = null;
    target.mPlaceholderImage = null;
    target.mTextErrorRetry = null;
    target.mTextErrorFatal = null;
    target.mProgressBar = null;
    target.mReplayImg = null;

    // Setting the target to null is what the check above tests for.
    this.target = null;
  }
}
