/*
 * Loader that POSTs to the devices URL and parses the reply as a DeviceResponse. When that request
 * fails, the base loader reuses stale cached data for this URL.
 */
package com.zenterex.android.phone.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.pojo.ss4.device.DeviceResponse;

/**
 * A custom Loader that loads devices
 */
public class DevicesLoader extends BaseAsyncLoader<DeviceResponse> {

    public DevicesLoader(Context context, boolean discardCache) {
        super(context, APIHelper.getDevicesUrl(), discardCache, new TypeToken<DeviceResponse>() {},
                RequestType.POST);
    }
}
