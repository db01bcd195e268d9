/*
 * Stand-in for Firebase Cloud Messaging's service (no push service here). A plain Service whose
 * onMessageReceived the app overrides. A message is delivered as the push service delivers it: the
 * service is started with an intent whose string extras are the message's data (keys of the push
 * service itself, "from", "collapse_key", "google.*" and "gcm.*", left out), and
 * onMessageReceived runs on a worker thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final Map<String, String> data = new HashMap<>();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                        && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    data.put(key, (String) value);
                }
            }
        }
        new Thread(() -> {
            onMessageReceived(new RemoteMessage(data));
            // Releases the wake lock of a receiver that started this with startWakefulService.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
