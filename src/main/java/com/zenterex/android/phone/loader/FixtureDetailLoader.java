/*
 * Generic GET loader for a URL and raw TypeToken given by the caller. Its readRemoteData override
 * returns the base result unchanged.
 */
package com.zenterex.android.phone.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

/**
 * Loader to load a fixture
 */
public class FixtureDetailLoader<T> extends BaseAsyncLoader<T> {

    public FixtureDetailLoader(Context context, String url, boolean discardCache, TypeToken type) {
        super(context, url, discardCache, type, RequestType.GET);
    }

    @Override
    protected T readRemoteData() {
        T out = super.readRemoteData();
        return out;
    }
}
