/*
 * Supplies ChatFragment instances to the Dagger object graph and fills their injected fields.
 * attach must run first: it resolves the AppData, Gson and DaggerFragment member bindings that get
 * and injectMembers later read, and getDependencies reports all three as member-injection needs.
 */
package com.zenterex.android.phone.fragments;

import com.google.gson.Gson;
import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChatFragment$$InjectAdapter extends Binding<ChatFragment> {
  private Binding<AppData> mAppData;
  private Binding<Gson> mGson;
  private Binding<DaggerFragment> supertype;

  public ChatFragment$$InjectAdapter() {
    // Registers this binding under both the plain class key and the "members/" key, with the false
    // flag marking it as not a singleton.
    super("com.zenterex.android.phone.fragments.ChatFragment", "members/com.zenterex.android.phone.fragments.ChatFragment", false, ChatFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", ChatFragment.class, getClass().getClassLoader());
    mGson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", ChatFragment.class, getClass().getClassLoader());
    supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.zenterex.android.phone.fragments.DaggerFragment", ChatFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppData);
    injectMembersBindings.add(mGson);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChatFragment get() {
    ChatFragment result = new ChatFragment();
    // Builds through the no-argument constructor, so every injected value arrives through
    // injectMembers.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChatFragment object) {
    object.mAppData = mAppData.get();
    object.mGson = mGson.get();
    // Sets this class's own fields first, then lets the DaggerFragment binding inject the
    // inherited ones.
    supertype.injectMembers(object);
  }

}
