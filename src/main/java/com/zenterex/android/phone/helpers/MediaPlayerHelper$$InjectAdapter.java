package com.zenterex.android.phone.helpers;

import com.zenterex.android.phone.utils.AnalyticHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the ability to instantiate
 * and perform injection of members on {@link com.zenterex.android.phone.helpers.MediaPlayerHelper}.
 */
public final class MediaPlayerHelper$$InjectAdapter extends Binding<MediaPlayerHelper>
{


  // Field bindings.
  private Binding<AnalyticHelper> mAnalyticHelper;

  /**
   * Creates a new binding to inject
   * {@link com.zenterex.android.phone.helpers.MediaPlayerHelper}.
   */
  public MediaPlayerHelper$$InjectAdapter() {
    // The false argument marks the binding as not a singleton. Every get() therefore builds a new
    // MediaPlayerHelper, each with its own MediaPlayer.
    super("com.zenterex.android.phone.helpers.MediaPlayerHelper", "members/com.zenterex.android.phone.helpers.MediaPlayerHelper", false, MediaPlayerHelper.class);
  }

  /**
   * Links to it's bindings' dependencies using the given Linker.
   *
   * @param linker of the current linking session that provides the dependencies
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker)
  {
    // The key must be AnalyticHelper's fully qualified name. Renaming or moving that class breaks
    // linking.
    mAnalyticHelper = (Binding<AnalyticHelper>)linker.requestBinding("com.zenterex.android.phone.utils.AnalyticHelper", MediaPlayerHelper.class, getClass().getClassLoader());
  }

  /**
   * Adds this instance's bindings to the given bindings.
   *
   * @param getBindings   the bindings needed for construction
   * @param injectMembersBindings  the bindings needed for member injection
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(mAnalyticHelper);
  }

  /**
   * Returns the injected instance for the dependencies provided to
   * {@link #attach(dagger.internal.Linker)}
   *
   * @return the instance to use
   */
  @Override
  public MediaPlayerHelper get()
  {
    // The constructor already calls setupMediaPlayer before mAnalyticHelper is assigned, so the
    // constructor must not use it.
    MediaPlayerHelper result = new MediaPlayerHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Performs member injection on an instance using the given
   * dependencies.
   *
   * @param object the object to inject members into
   */
  @Override
  public void injectMembers(MediaPlayerHelper object)
  {
    // The field is assigned directly, so it must stay non-private in MediaPlayerHelper.
    object.mAnalyticHelper = mAnalyticHelper.get();
  }

}
