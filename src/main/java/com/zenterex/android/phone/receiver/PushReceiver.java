/*
 * Forwards each received push broadcast to SSFirebaseMessagingService, with startWakefulService
 * holding a wake lock until completeWakefulIntent is called for that intent.
 */
package com.zenterex.android.phone.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.zenterex.android.phone.service.firebase.SSFirebaseMessagingService;

public class PushReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent itself, extras included, is retargeted to the service.
        startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), SSFirebaseMessagingService.class.getName())));
    }
}
