/*
 * Dagger binding that creates MainActivity and fills its injected fields. attach asks the Linker
 * for the AppData binding and for BaseActivity's members binding, and getDependencies reports both
 * as members-injection dependencies. injectMembers sets mAppData and then hands the same object to
 * the supertype binding, so BaseActivity's own fields are filled too. attach has to run before get
 * or injectMembers, because both binding fields stay null until it does.
 */
package com.zenterex.android.phone.activity;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> {
    private Binding<AppData> mAppData;
    private Binding<BaseActivity> supertype;

    public MainActivity$$InjectAdapter() {
        // The false argument marks this binding as not a singleton, so each get call builds a new
        // MainActivity.
        super("com.zenterex.android.phone.activity.MainActivity", "members/com.zenterex.android.phone.activity.MainActivity", false, MainActivity.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        this.mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", MainActivity.class, getClass().getClassLoader());
        this.supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.zenterex.android.phone.activity.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override // dagger.internal.Binding
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mAppData);
        injectMembersBindings.add(this.supertype);
    }

    @Override // dagger.internal.Binding, dagger.internal.MembersInjector
    public MainActivity get() {
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

    @Override // dagger.internal.Binding, dagger.internal.MembersInjector
    public void injectMembers(MainActivity object) {
        object.mAppData = this.mAppData.get();
        this.supertype.injectMembers(object);
    }
}
