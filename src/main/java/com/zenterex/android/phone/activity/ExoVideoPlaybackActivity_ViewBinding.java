/*
 * Binds nine views of the video playback layout into the matching fields of an
 * ExoVideoPlaybackActivity, then clears them on unbind. The constructor finds each view by id in
 * the source view and casts it to the field type. It throws an exception naming the field when an
 * id is missing or the view has another type. The player and position fields are left alone
 * because they are not views.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zenterex.android.phone.R;

public class ExoVideoPlaybackActivity_ViewBinding<T extends ExoVideoPlaybackActivity> implements Unbinder {
  protected T target;

  @UiThread
  @SuppressWarnings("ConstantConditions")
  public ExoVideoPlaybackActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_video_playback_surface_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.fragment_video_playback_surfaceview, "field 'mPlayerView'", PlayerView.class);
    target.mPlaceholderImage = Utils.findRequiredViewAsType(source, R.id.video_detail_img, "field 'mPlaceholderImage'", ImageView.class);
    target.mReplayButton = Utils.findRequiredViewAsType(source, R.id.video_playback_replay_img, "field 'mReplayButton'", ImageView.class);
    target.mLoadingOverlay = Utils.findRequiredViewAsType(source, R.id.fragment_video_playback_message_holder, "field 'mLoadingOverlay'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.video_playback_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextErrorRetry = Utils.findRequiredViewAsType(source, R.id.video_playback_error_retry_textview, "field 'mTextErrorRetry'", TextView.class);
    target.mTextErrorFatal = Utils.findRequiredViewAsType(source, R.id.video_playback_error_fatal_textview, "field 'mTextErrorFatal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is cleared only at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the view fields stops the activity from holding on to its layout after unbinding;
    // the player and position fields are not touched.
    target.mVideoTitle = null;
    target.mFrameLayout = null;
    target.mPlayerView = null;
    target.mPlaceholderImage = null;
    target.mReplayButton = null;
    target.mLoadingOverlay = null;
    target.mProgressBar = null;
    target.mTextErrorRetry = null;
    target.mTextErrorFatal = null;

    this.target = null;
  }
}
