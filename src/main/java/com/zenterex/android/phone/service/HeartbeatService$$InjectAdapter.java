/*
 * Dagger binding that builds and fills HeartbeatService. attach resolves the Gson binding through
 * the Linker, and getDependencies lists it for members injection. injectMembers assigns it to the
 * service's mGson field, and get constructs a new service, then injects it.
 */
package com.zenterex.android.phone.service;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HeartbeatService$$InjectAdapter extends Binding<HeartbeatService>  {
  private Binding<com.google.gson.Gson> mGson;


  public HeartbeatService$$InjectAdapter() {
    // The false argument means not a singleton, so each get call returns a fresh HeartbeatService.
    super("com.zenterex.android.phone.service.HeartbeatService", "members/com.zenterex.android.phone.service.HeartbeatService", false, HeartbeatService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before injectMembers, or mGson.get() is called on null.
    mGson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", HeartbeatService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mGson);
  }

  @Override
  public HeartbeatService get() {
    HeartbeatService result = new HeartbeatService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeartbeatService object) {
    object.mGson = mGson.get();
  }

}
