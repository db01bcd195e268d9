/*
 * Lets the Dagger object graph create DaggerFragment instances and fill their injected field.
 * attach must run before get or injectMembers, because it resolves the AnalyticHelper binding
 * those two read. getDependencies lists that binding as a member-injection dependency.
 */
package com.zenterex.android.phone.fragments;

import com.zenterex.android.phone.utils.AnalyticHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger bindings for Fragments to inject dependencies into fields.
 *
 */
public final class DaggerFragment$$InjectAdapter extends Binding<DaggerFragment> {
  private Binding<AnalyticHelper> mAnalyticHelper;

  public DaggerFragment$$InjectAdapter() {
    // The "members/" key serves injection into an existing fragment, and false marks the binding
    // as not a singleton.
    super("com.zenterex.android.phone.fragments.DaggerFragment", "members/com.zenterex.android.phone.fragments.DaggerFragment", false, DaggerFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mAnalyticHelper = (Binding<AnalyticHelper>) linker.requestBinding("com.zenterex.android.phone.utils.AnalyticHelper", DaggerFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAnalyticHelper);
  }

  @Override public DaggerFragment get() {
    DaggerFragment result = new DaggerFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DaggerFragment object) {
    object.mAnalyticHelper = mAnalyticHelper.get();
  }

}
