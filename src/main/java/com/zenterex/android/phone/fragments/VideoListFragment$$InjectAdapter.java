package com.zenterex.android.phone.fragments;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding holding the member injections needed to inject members of subclasses of VideoListFragment.
 * Note that this binding does <strong>not</strong> create instances of arbitrary subclasses of
 * VideoListFragment; it only injects the members of given instances of subclasses.
 */
public final class VideoListFragment$$InjectAdapter extends Binding<VideoListFragment> {
    private Binding<AppData> mAppData;
    private Binding<DaggerFragment> supertype;

    public VideoListFragment$$InjectAdapter() {
        super("com.zenterex.android.phone.fragments.VideoListFragment", "members/com.zenterex.android.phone.fragments.VideoListFragment", false, VideoListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // AppData is looked up by class name. The supertype key carries the "members/" prefix, so
        // only DaggerFragment's fields are injected, and no instance is created.
        mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", VideoListFragment.class, getClass().getClassLoader());
        supertype = (Binding<DaggerFragment>) linker.requestBinding("members/com.zenterex.android.phone.fragments.DaggerFragment", VideoListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mAppData);
        injectMembersBindings.add(supertype);
    }

    @Override
    public VideoListFragment get() {
        // Built with the no-arg constructor, then members injected.
        VideoListFragment result = new VideoListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VideoListFragment object) {
        // This class's field is set first, then the superclass's members.
        object.mAppData = mAppData.get();
        supertype.injectMembers(object);
    }
}
