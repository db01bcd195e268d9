package com.zenterex.android.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zenterex.android.phone.utils.NetworkUtils;

/**
 * Registered for connectivity changes by the video player and the video service. Each change is
 * passed on as the local broadcast NETWORK_LISTENER, with the current connection type in
 * NETWORK_TYPE (a ConnectivityManager type, or -1 when there is no connection).
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent networkIntent = new Intent("NETWORK_LISTENER");
        networkIntent.putExtra("NETWORK_TYPE", NetworkUtils.getNetworkStatus(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(networkIntent);
    }
}
