/*
 * Lets the Dagger object graph create LogFragment instances and fill both its own AppData field
 * and the field inherited from DaggerFragment. attach resolves the AppData binding and the parent
 * class's members binding, and injectMembers uses them in that order, so get yields a fragment
 * with every injected field set.
 */
package com.zenterex.android.phone.fragments;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger bindings for Fragments to inject dependencies into fields.
 *
 */
public final class LogFragment$$InjectAdapter extends Binding<LogFragment> {
  private Binding<AppData> mAppData;
  private Binding<DaggerFragment> supertype;

  public LogFragment$$InjectAdapter() {
    super("com.zenterex.android.phone.fragments.LogFragment", "members/com.zenterex.android.phone.fragments.LogFragment", false, LogFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", LogFragment.class, getClass().getClassLoader());
    // The parent is reached through its members key, so only the field injection of
    // DaggerFragment's adapter is reused here, not its construction.
    supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.zenterex.android.phone.fragments.DaggerFragment", LogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppData);
    injectMembersBindings.add(supertype);
  }

  @Override public LogFragment get() {
    LogFragment result = new LogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LogFragment object) {
    object.mAppData = mAppData.get();
    supertype.injectMembers(object);
  }

}
