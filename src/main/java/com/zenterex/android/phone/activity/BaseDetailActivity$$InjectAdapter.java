/*
 * Dagger binding that fills BaseDetailActivity's injected field and then passes the same object to
 * BaseActivity's members binding, so inherited fields are injected too. attach must run through
 * the linker before injectMembers, since both bindings are null until then.
 */
package com.zenterex.android.phone.activity;

import com.zenterex.android.phone.utils.AnalyticHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of BaseDetailActivity.
 */
public final class BaseDetailActivity$$InjectAdapter extends Binding<BaseDetailActivity> {
    private Binding<AnalyticHelper> mAnalyticHelper;
    private Binding<BaseActivity> supertype;

    public BaseDetailActivity$$InjectAdapter() {
        // A null provide key means this binding only injects members into an existing instance and
        // never creates one.
        super(null, "members/com.zenterex.android.phone.activity.BaseDetailActivity", false,
                BaseDetailActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mAnalyticHelper = (Binding<AnalyticHelper>) linker.requestBinding("com.zenterex.android.phone.utils.AnalyticHelper",
                BaseDetailActivity.class, getClass().getClassLoader());
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.zenterex.android.phone.activity.BaseActivity",
                BaseDetailActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mAnalyticHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(BaseDetailActivity object) {
        object.mAnalyticHelper= mAnalyticHelper.get();
        // Delegating to the supertype binding injects the parent class's fields after this class's
        // own field.
        supertype.injectMembers(object);
    }
}
