/*
 * Dagger adapter that builds a ZenteRexFragment with its no-argument constructor, sets its AppData
 * field, and then passes the same object to the DaggerFragment members binding so that inherited
 * fields are filled as well. attach must run before get or injectMembers, because both bindings
 * are resolved there.
 */
package com.zenterex.android.phone.fragments;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates a ZenteRexFragment and fills in its injected members.
 */
public final class ZenteRexFragment$$InjectAdapter extends Binding<ZenteRexFragment> {
  private Binding<AppData> mAppData;
  private Binding<DaggerFragment> supertype;

  public ZenteRexFragment$$InjectAdapter() {
    super("com.zenterex.android.phone.fragments.ZenteRexFragment", "members/com.zenterex.android.phone.fragments.ZenteRexFragment", false, ZenteRexFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", ZenteRexFragment.class, getClass().getClassLoader());
    // Uses the "members/" key, so it asks only for field injection of the superclass, not for a
    // way to construct one.
    supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.zenterex.android.phone.fragments.DaggerFragment", ZenteRexFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppData);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ZenteRexFragment get() {
    ZenteRexFragment result = new ZenteRexFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ZenteRexFragment object) {
    object.mAppData = mAppData.get();
    supertype.injectMembers(object);
  }

}
