/*
 * Raw-typed loader whose URL, response type and HTTP method all come from the caller, so its
 * results need a cast.
 */
package com.zenterex.android.phone.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

/**
 * A custom Loader that loads topics
 */
public class TopicLoader extends BaseAsyncLoader {

    public TopicLoader(Context context, String url, boolean discardCache, TypeToken type, RequestType requestType) {
        super(context, url, discardCache, type, requestType);
    }
}
