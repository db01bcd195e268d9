/*
 * Wires a FloatingPlayerView's view fields to the child views of an inflated layout and later
 * releases them. The constructor looks up fifteen ids under source and stores each cast view on
 * the target, so the target's fields are usable only after construction. unbind clears those same
 * fields and drops the target reference, and it can succeed only once per binding.
 */
package com.zenterex.android.phone.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class FloatingPlayerView_ViewBinding<T extends FloatingPlayerView> implements Unbinder {
  /**
   * Kept so unbind knows which object to clear; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public FloatingPlayerView_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the quoted field, when the id is absent under
    // source or the view is not of the given class. Every one of these ids must therefore exist in
    // the layout with a matching view type.
    target.mFloatingOverlay = Utils.findRequiredViewAsType(source, R.id.floating_overlay, "field 'mFloatingOverlay'", FrameLayout.class);
    target.mFloatingPlayerTitle = Utils.findRequiredViewAsType(source, R.id.floating_player_title, "field 'mFloatingPlayerTitle'", TextView.class);
    target.mMinimiseButton = Utils.findRequiredViewAsType(source, R.id.minimise_button, "field 'mMinimiseButton'", ImageView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    target.mPlayPauseButton = Utils.findRequiredViewAsType(source, R.id.play_pause_button, "field 'mPlayPauseButton'", ImageView.class);
    target.mCurrentTimeText = Utils.findRequiredViewAsType(source, R.id.video_current_time, "field 'mCurrentTimeText'", TextView.class);
    target.mPictureInPictureButton = Utils.findRequiredViewAsType(source, R.id.close_resume_button, "field 'mPictureInPictureButton'", ImageView.class);
    target.mVolumeMuteButton = Utils.findRequiredViewAsType(source, R.id.volume_button, "field 'mVolumeMuteButton'", ImageView.class);
    target.mVideoPlayerHolder = Utils.findRequiredViewAsType(source, R.id.floating_video_player_holder, "field 'mVideoPlayerHolder'", FrameLayout.class);
    target.mVideoImageView = Utils.findRequiredViewAsType(source, R.id.video_image_placeholder, "field 'mVideoImageView'", ImageView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'mTextureView'", TextureView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.video_playback_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
    target.mFloatingLogo = Utils.findRequiredViewAsType(source, R.id.floating_logo, "field 'mFloatingLogo'", ImageView.class);
    target.mReplayImg = Utils.findRequiredViewAsType(source, R.id.video_playback_replay_img, "field 'mReplayImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this with a null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field set in the constructor so the target no longer holds these views; this list
    // must stay in step with the constructor's list.
    target.mFloatingOverlay = null;
    target.mFloatingPlayerTitle = null;
    target.mMinimiseButton = null;
    target.mCloseButton = null;
    target.mPlayPauseButton = null;
    target.mCurrentTimeText = null;
    target.mPictureInPictureButton = null;
    target.mVolumeMuteButton = null;
    target.mVideoPlayerHolder = null;
    target.mVideoImageView = null;
    target.mTextureView = null;
    target.mProgressBar = null;
    target.mRetryButton = null;
    target.mFloatingLogo = null;
    target.mReplayImg = null;

    this.target = null;
  }
}
