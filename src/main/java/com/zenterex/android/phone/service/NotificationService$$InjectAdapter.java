/*
 * Builds NotificationService instances for Dagger and fills in their Gson field. attach asks the
 * linker for the Gson binding, and getDependencies reports it as a members-injection dependency so
 * the graph can check it. get constructs the service with its no-argument constructor and then
 * calls injectMembers. attach must run before get or injectMembers, since mGson stays null until
 * then.
 */
package com.zenterex.android.phone.service;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationService$$InjectAdapter extends Binding<NotificationService> {
  private Binding<Gson> mGson;

  public NotificationService$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new service.
    super("com.zenterex.android.phone.service.NotificationService", "members/com.zenterex.android.phone.service.NotificationService", false, NotificationService.class);
  }

  @Override
  public void attach(Linker linker) {
    mGson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", NotificationService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mGson);
  }

  @Override
  public NotificationService get() {
    NotificationService result = new NotificationService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationService object) {
    object.mGson = mGson.get();
  }
}
