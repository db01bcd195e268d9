/*
 * Creates and fills CricketMatchDetailActivity instances through Dagger. attach asks the Linker
 * for an AppData binding and for the members binding of BaseMatchDetailActivity, and
 * getDependencies reports both. injectMembers sets mAppData and then lets the base-class binding
 * fill the inherited fields. attach must run before get or injectMembers, because both bindings
 * start as null.
 */
package com.zenterex.android.phone.activity.match_detail;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CricketMatchDetailActivity$$InjectAdapter extends Binding<CricketMatchDetailActivity> {

  // This is any field marked with @Inject.
  private Binding<AppData> mAppData;
  private Binding<BaseMatchDetailActivity> supertype;

  public CricketMatchDetailActivity$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call builds a new
    // activity.
    super("com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity", false, CricketMatchDetailActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {

    mAppData = (Binding<AppData>)linker.requestBinding("com.zenterex.android.phone.AppData", CricketMatchDetailActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseMatchDetailActivity>)linker.requestBinding("members/com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity", CricketMatchDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {

    injectMembersBindings.add(mAppData);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CricketMatchDetailActivity get() {

    CricketMatchDetailActivity result = new CricketMatchDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CricketMatchDetailActivity object) {

    object.mAppData = mAppData.get();
    // Base-class fields are filled after this class's own field.
    supertype.injectMembers(object);
  }

}
