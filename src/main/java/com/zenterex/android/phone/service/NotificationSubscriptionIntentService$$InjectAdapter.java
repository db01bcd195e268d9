/*
 * Builds NotificationSubscriptionIntentService instances for Dagger and injects their Gson field.
 * attach resolves the Gson binding through the linker, and getDependencies lists it among the
 * members-injection bindings. get creates the service and then runs injectMembers on it. Because
 * mGson is only assigned in attach, the linker must call attach before either get or injectMembers
 * is used.
 */
package com.zenterex.android.phone.service;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NotificationSubscriptionIntentService$$InjectAdapter extends Binding<NotificationSubscriptionIntentService> {
  private Binding<Gson> mGson;

  public NotificationSubscriptionIntentService$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get call creates a separate
    // service object.
    super("com.zenterex.android.phone.service.NotificationSubscriptionIntentService", "members/com.zenterex.android.phone.service.NotificationSubscriptionIntentService", false, NotificationSubscriptionIntentService.class);
  }

  @Override
  public void attach(Linker linker) {
    mGson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", NotificationSubscriptionIntentService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mGson);
  }

  @Override
  public NotificationSubscriptionIntentService get() {
    NotificationSubscriptionIntentService result = new NotificationSubscriptionIntentService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationSubscriptionIntentService object) {
    object.mGson = mGson.get();
  }
}
