/*
 * Dagger binding for SettingsActivity. attach asks the linker for the AppData binding and for
 * BaseActivity's members binding, and getDependencies reports both to the graph. get and
 * injectMembers fill mAppData and then let the BaseActivity binding inject the inherited fields.
 * attach must run before get or injectMembers, since both binding fields start null.
 */
package com.zenterex.android.phone.activity;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class for Dagger injections.
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> {
  private Binding<AppData> mAppData;
  private Binding<BaseActivity> supertype;

  public SettingsActivity$$InjectAdapter() {
    // Registers under the class name as the provision key and under the "members/" key for member
    // injection, not as a singleton.
    super("com.zenterex.android.phone.activity.SettingsActivity", "members/com.zenterex.android.phone.activity.SettingsActivity", false, SettingsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", SettingsActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.zenterex.android.phone.activity.BaseActivity", SettingsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
    dependencies.add(mAppData);
    dependencies.add(supertype);
  }

  @Override
  public SettingsActivity get() {
    SettingsActivity result = new SettingsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsActivity object) {
    object.mAppData = mAppData.get();
    // Inherited fields are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
