/*
 * Stand-in for Firebase's instance id service (no push service here). A plain Service whose
 * onTokenRefresh the app overrides; a token change is delivered by calling it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
