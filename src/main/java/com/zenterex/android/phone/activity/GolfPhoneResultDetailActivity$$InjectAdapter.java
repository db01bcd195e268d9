/*
 * Dagger binding that creates `GolfPhoneResultDetailActivity` instances and fills their injected
 * fields. `attach` must run first, because it resolves the `AppData` binding and the parent
 * class's member binding. `get` then builds a fresh instance and runs `injectMembers`, which sets
 * `mAppData` before delegating inherited fields to the `BaseDetailActivity` binding.
 */
package com.zenterex.android.phone.activity;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GolfPhoneResultDetailActivity$$InjectAdapter extends Binding<GolfPhoneResultDetailActivity> {
  private Binding<AppData> mAppData;
  private Binding<BaseDetailActivity> supertype;

  public GolfPhoneResultDetailActivity$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each `get` builds a new activity
    // object.
    super("com.zenterex.android.phone.activity.GolfPhoneResultDetailActivity", "members/com.zenterex.android.phone.activity.GolfPhoneResultDetailActivity", false, GolfPhoneResultDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", GolfPhoneResultDetailActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseDetailActivity>) linker.requestBinding("members/com.zenterex.android.phone.activity.BaseDetailActivity", GolfPhoneResultDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as member-injection dependencies, since `get` uses the no-argument
    // constructor.
    injectMembersBindings.add(mAppData);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GolfPhoneResultDetailActivity get() {
    GolfPhoneResultDetailActivity result = new GolfPhoneResultDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GolfPhoneResultDetailActivity object) {
    object.mAppData = mAppData.get();
    // Fields declared in `BaseDetailActivity` are filled by its own binding after this class's
    // field.
    supertype.injectMembers(object);
  }

}
