/*
 * Raw-typed GET loader for a URL given by the caller. Results come back as Object, so callers must
 * cast them.
 */
package com.zenterex.android.phone.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

/**
 * A custom Loader that loads logs
 */
public class LogsLoader extends BaseAsyncLoader {

    public LogsLoader(Context context, String url, boolean discardCache, TypeToken<?> type) {
        super(context, url, discardCache, type, RequestType.GET);
    }

}
