/*
 * Binds the YouTube player view into YouTubeVideoPlaybackActivity's playerView field and releases
 * it on unbind, which may run once per binding.
 */
package com.zenterex.android.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.zenterex.android.phone.R;

/**
 * Binds the YouTube player view of YouTubeVideoPlaybackActivity's layout.
 */
public class YouTubeVideoPlaybackActivity_ViewBinding<T extends YouTubeVideoPlaybackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public YouTubeVideoPlaybackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view with id player must be a YouTubePlayerView; this is checked during construction.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", YouTubePlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing playerView drops the activity's reference to the player view.
    target.playerView = null;

    this.target = null;
  }
}
