/*
 * Connects the fragment to Dagger. attach looks up the AppData binding and the members binding of
 * the parent DaggerFragment. getDependencies reports both as member-injection needs. get builds a
 * fragment and injects it. injectMembers sets mAppData first, then hands the object to the
 * supertype binding so the parent's injected fields are filled as well, which means attach must
 * run before either call.
 */
package com.zenterex.android.phone.fragments;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MatchCenterFragment$$InjectAdapter extends Binding<MatchCenterFragment> {
  private Binding<AppData> mAppData;
  private Binding<DaggerFragment> supertype;

  public MatchCenterFragment$$InjectAdapter() {
    // The first two strings are the provide key and the members key for the fragment, and false
    // marks the binding as not a singleton.
    super("com.zenterex.android.phone.fragments.MatchCenterFragment", "members/com.zenterex.android.phone.fragments.MatchCenterFragment", false, MatchCenterFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", MatchCenterFragment.class, getClass().getClassLoader());
    supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.zenterex.android.phone.fragments.DaggerFragment", MatchCenterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppData);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MatchCenterFragment get() {
    MatchCenterFragment result = new MatchCenterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MatchCenterFragment object) {
    object.mAppData = mAppData.get();
    supertype.injectMembers(object);
  }
}
