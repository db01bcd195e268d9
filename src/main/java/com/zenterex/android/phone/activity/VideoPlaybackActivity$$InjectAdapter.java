/*
 * Builds and injects a VideoPlaybackActivity for the Dagger graph. attach looks up the bindings
 * for the MediaPlayerHelper, Gson and the DaggerActivity members, and getDependencies reports all
 * three to the graph. injectMembers fills this class's two fields and then hands the same object
 * to the supertype binding, so inherited fields are filled as well.
 */
package com.zenterex.android.phone.activity;

import com.google.gson.Gson;
import com.zenterex.android.phone.helpers.MediaPlayerHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VideoPlaybackActivity$$InjectAdapter extends Binding<VideoPlaybackActivity> {
  private Binding<MediaPlayerHelper> mPlayer;

  private Binding<Gson> mGson;

  private Binding<DaggerActivity> supertype;

  public VideoPlaybackActivity$$InjectAdapter() {
    // The first key provides the class and the "members/" key injects an existing one. The false
    // flag means no singleton, so each get() builds a new activity.
    super("com.zenterex.android.phone.activity.VideoPlaybackActivity", "members/com.zenterex.android.phone.activity.VideoPlaybackActivity", false, VideoPlaybackActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mPlayer = (Binding<MediaPlayerHelper>) linker.requestBinding("com.zenterex.android.phone.helpers.MediaPlayerHelper", VideoPlaybackActivity.class, getClass().getClassLoader());
    mGson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", VideoPlaybackActivity.class, getClass().getClassLoader());
    // This requests only the members binding of the parent class, which injectMembers uses to fill
    // the inherited fields.
    supertype = (Binding<DaggerActivity>) linker.requestBinding("members/com.zenterex.android.phone.activity.DaggerActivity", VideoPlaybackActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPlayer);
    injectMembersBindings.add(mGson);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VideoPlaybackActivity get() {
    VideoPlaybackActivity result = new VideoPlaybackActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VideoPlaybackActivity object) {
    object.mPlayer = mPlayer.get();
    object.mGson = mGson.get();
    // Supertype injection runs after this class's own fields are set.
    supertype.injectMembers(object);
  }

}
