/*
 * Binds VideoDetailActivity into a Dagger object graph. attach asks the linker for an AppData
 * binding and for BaseDetailActivity's members binding, and getDependencies reports both to the
 * graph. get builds a new activity and passes it to injectMembers, which sets mAppData and then
 * hands the object to the supertype binding. attach must run before get or injectMembers, because
 * both binding fields stay null until then.
 */
package com.zenterex.android.phone.activity;

import com.zenterex.android.phone.AppData;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<VideoDetailActivity>} implementation used by dagger to inject
 * {@link VideoDetailActivity}.
 */
@SuppressWarnings("all")
public final class VideoDetailActivity$$InjectAdapter
        extends Binding<VideoDetailActivity> {
    private Binding<AppData> mAppData;
    private Binding<BaseDetailActivity> supertype;

    public VideoDetailActivity$$InjectAdapter() {
        super("com.zenterex.android.phone.activity.VideoDetailActivity", "members/com.zenterex.android.phone.activity.VideoDetailActivity", false, VideoDetailActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mAppData = (Binding<AppData>) linker.requestBinding("com.zenterex.android.phone.AppData", VideoDetailActivity.class, getClass().getClassLoader());
        supertype = (Binding<BaseDetailActivity>) linker.requestBinding("members/com.zenterex.android.phone.activity.BaseDetailActivity", VideoDetailActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mAppData);
        injectMembersBindings.add(supertype);
    }

    @Override
    public VideoDetailActivity get() {
        VideoDetailActivity result = new VideoDetailActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VideoDetailActivity object) {
        object.mAppData = mAppData.get();
        // The activity's own field is set first, then the fields it inherits from
        // BaseDetailActivity through the supertype binding.
        supertype.injectMembers(object);
    }

}
