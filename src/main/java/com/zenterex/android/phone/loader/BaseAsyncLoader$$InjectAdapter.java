/*
 * Dagger binding that fills the mGson field of a BaseAsyncLoader. attach looks up the Gson
 * binding, getDependencies reports it, and injectMembers copies its value into a loader.
 */
package com.zenterex.android.phone.loader;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseAsyncLoader$$InjectAdapter extends Binding<BaseAsyncLoader>{
    private Binding<Gson> mGson;

    public BaseAsyncLoader$$InjectAdapter() {
        // Registers only a members-injection key, with a null provides key, so this binding
        // injects fields into existing loaders but does not construct them.
        super(null, "members/com.zenterex.android.phone.loader.BaseAsyncLoader", false,
                BaseAsyncLoader.class);
    }

    @Override
    public void attach(Linker linker) {
        mGson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson",
                BaseAsyncLoader.class, getClass().getClassLoader());

    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mGson);
    }

    @Override
    public void injectMembers(BaseAsyncLoader object) {
        // attach must have run first, or mGson is still null here.
        object.mGson = mGson.get();
    }
}
