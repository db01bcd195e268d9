/*
 * Dagger binding that builds and fills AuthProxyIntentService. attach asks the Linker for the Gson
 * binding. getDependencies reports that binding as a members-injection dependency. injectMembers
 * copies the resolved Gson into the service's mGson field, and get creates a service with the
 * no-argument constructor and then injects it.
 */
package com.zenterex.android.phone.service;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AuthProxyIntentService$$InjectAdapter extends Binding<AuthProxyIntentService>  {
  private Binding<com.google.gson.Gson> mGson;


  public AuthProxyIntentService$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call returns a new
    // service.
    super("com.zenterex.android.phone.service.AuthProxyIntentService", "members/com.zenterex.android.phone.service.AuthProxyIntentService", false, AuthProxyIntentService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // mGson stays null until this runs, so attach must come before get or injectMembers.
    mGson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", AuthProxyIntentService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mGson);
  }

  @Override
  public AuthProxyIntentService get() {
    AuthProxyIntentService result = new AuthProxyIntentService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthProxyIntentService object) {
    object.mGson = mGson.get();
  }

}
