/*
 * Dagger binding that supplies AppData through its no-argument constructor; the true argument
 * marks the binding as a singleton.
 */
package com.zenterex.android.phone;

import dagger.internal.Binding;

public final class AppData$$InjectAdapter extends Binding<AppData> {

  public AppData$$InjectAdapter() {
    super("com.zenterex.android.phone.AppData", "members/com.zenterex.android.phone.AppData", true, AppData.class);
  }

  @Override public AppData get() {
    return new AppData();
  }
}
