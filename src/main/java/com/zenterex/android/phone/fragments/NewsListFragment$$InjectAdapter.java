/*
 * Dagger adapter that builds NewsListFragment instances and fills their injected fields. attach
 * must run before get or injectMembers, since it resolves the AppData binding and the
 * DaggerFragment members binding they read. injectMembers sets mAppData and then passes the object
 * to the supertype binding, and get does the same for a newly constructed fragment.
 */
package com.zenterex.android.phone.fragments;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link NewsListFragment}.
 *
 */
public final class NewsListFragment$$InjectAdapter extends Binding<NewsListFragment> {

    private Binding<AppData> _mAppData;
    private Binding<DaggerFragment> _supertype;

    public NewsListFragment$$InjectAdapter() {
        // Provide key and members key both name NewsListFragment, and false marks the binding as
        // not a singleton.
        super("com.zenterex.android.phone.fragments.NewsListFragment", "members/com.zenterex.android.phone.fragments.NewsListFragment", false, NewsListFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        _mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", NewsListFragment.class, getClass().getClassLoader());
        // Only field injection of the DaggerFragment part is requested here, through its members
        // key, not a provider.
        _supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.zenterex.android.phone.fragments.DaggerFragment", NewsListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_mAppData);
        injectMembersBindings.add(_supertype);
    }

    @Override
    public NewsListFragment get() {
        NewsListFragment result = new NewsListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NewsListFragment object) {
        object.mAppData = _mAppData.get();
        // The subclass field is set first, then DaggerFragment's own injected fields are filled
        // through the supertype binding.
        _supertype.injectMembers(object);
    }

}
