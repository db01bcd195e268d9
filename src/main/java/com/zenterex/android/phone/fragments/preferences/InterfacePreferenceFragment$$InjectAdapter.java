/*
 * Dagger binding that creates InterfacePreferenceFragment instances and fills their AnalyticHelper
 * field. The linker calls attach first to resolve the AnalyticHelper binding by its key; get and
 * injectMembers read from that binding, so they depend on attach having run.
 */
package com.zenterex.android.phone.fragments.preferences;

import com.zenterex.android.phone.utils.AnalyticHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class InterfacePreferenceFragment$$InjectAdapter extends Binding<InterfacePreferenceFragment> {
    private Binding<AnalyticHelper> mAnalyticHelper;

    public InterfacePreferenceFragment$$InjectAdapter() {
        // The arguments are the provider key, the members-injection key, false for a non-singleton
        // binding, and the class that needs it.
        super(
                "com.zenterex.android.phone.fragments.preferences.InterfacePreferenceFragment",
                "members/com.zenterex.android.phone.fragments.preferences.InterfacePreferenceFragment",
                false,
                InterfacePreferenceFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mAnalyticHelper = (Binding<AnalyticHelper>) linker.requestBinding(
                "com.zenterex.android.phone.utils.AnalyticHelper",
                InterfacePreferenceFragment.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Listed only as a members dependency because the fragment is built with its no-argument
        // constructor and the field is set afterwards.
        injectMembersBindings.add(mAnalyticHelper);
    }

    @Override
    public InterfacePreferenceFragment get() {
        InterfacePreferenceFragment result = new InterfacePreferenceFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(InterfacePreferenceFragment object) {
        object.mAnalyticHelper = mAnalyticHelper.get();
    }
}
