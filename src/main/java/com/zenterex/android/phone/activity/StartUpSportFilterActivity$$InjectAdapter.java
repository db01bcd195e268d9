/*
 * Dagger binding for StartUpSportFilterActivity. attach looks up the bindings for AnalyticHelper
 * and for DaggerActivity's members. get builds the activity with its no-arg constructor and then
 * injects it. injectMembers fills the activity's own field and then hands the object to the
 * superclass binding. attach must run before get or injectMembers, because both read the fields it
 * sets.
 */
package com.zenterex.android.phone.activity;

import com.zenterex.android.phone.utils.AnalyticHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates and injects StartUpSportFilterActivity.
 */
public final class StartUpSportFilterActivity$$InjectAdapter extends Binding<StartUpSportFilterActivity> {
  private Binding<AnalyticHelper> mAnalyticHelper;
  private Binding<DaggerActivity> supertype;

  /**
   * The activity is not a singleton; the two strings are its provide key and its members-injection
   * key.
   */
  public StartUpSportFilterActivity$$InjectAdapter() {
    super("com.zenterex.android.phone.activity.StartUpSportFilterActivity", "members/com.zenterex.android.phone.activity.StartUpSportFilterActivity", false, StartUpSportFilterActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mAnalyticHelper = (Binding<AnalyticHelper>) linker.requestBinding("com.zenterex.android.phone.utils.AnalyticHelper", StartUpSportFilterActivity.class, getClass().getClassLoader());
    supertype = (Binding<DaggerActivity>) linker.requestBinding("members/com.zenterex.android.phone.activity.DaggerActivity", StartUpSportFilterActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set because get passes nothing to the constructor.
    injectMembersBindings.add(mAnalyticHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StartUpSportFilterActivity get() {
    StartUpSportFilterActivity result = new StartUpSportFilterActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StartUpSportFilterActivity object) {
    // The subclass field is filled first, then the superclass binding injects its own members.
    object.mAnalyticHelper = mAnalyticHelper.get();
    supertype.injectMembers(object);
  }

}
