/*
 * Dagger members-injection binding that fills the mGson field of an already created CacheUtils.
 * attach asks the linker for the Gson binding, getDependencies reports that binding as a members
 * dependency, and injectMembers copies its current value into the object. attach must run before
 * injectMembers, because mGson stays null until the linker has supplied it.
 */
package com.zenterex.android.phone.utils;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding} implementation which injects
 * members dependencies for
 * {@code com.zenterex.android.phone.utils.CacheUtils}.
 */
public final class CacheUtils$$InjectAdapter
    extends Binding<CacheUtils> {
  private Binding<Gson> mGson;

  public CacheUtils$$InjectAdapter() {
    super(null, "members/com.zenterex.android.phone.utils.CacheUtils", NOT_SINGLETON,
        CacheUtils.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mGson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson",
        CacheUtils.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mGson);
  }

  @Override
  public void injectMembers(CacheUtils object) {
    object.mGson = mGson.get();
  }
}
