/*
 * Generic GET loader for a URL given by the caller, parsed with a TypeToken<T>. The readRemoteData
 * override adds nothing to the base call.
 */
package com.zenterex.android.phone.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

/**
 * A custom Loader that loads fixtures.
 */
public class FixtureLoader<T> extends BaseAsyncLoader<T> {


    public FixtureLoader(Context context, String url, boolean discardCache, TypeToken<T> type) {
        super(context, url, discardCache, type, RequestType.GET);
    }

    @Override
    protected T readRemoteData() {
        T out = super.readRemoteData();

        return out;
    }

}
