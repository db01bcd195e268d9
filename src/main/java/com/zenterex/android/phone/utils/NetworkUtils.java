package com.zenterex.android.phone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current connection, as the video players check it before and during playback.
 */
public class NetworkUtils {

    /**
     * The ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...) of the connected network, or -1
     * when there is none.
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo == null || !networkInfo.isConnected()) {
            return -1;
        }
        return networkInfo.getType();
    }
}
