/*
 * Responds to the messaging library's token refresh callback. It reads the current instance token
 * and stores it through SettingsUtils. Only after that does it start RegisterTokenService, so the
 * stored token is already in place when registration is requested.
 */
package com.zenterex.android.phone.service.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zenterex.android.phone.service.RegisterTokenService;
import com.zenterex.android.phone.utils.SettingsUtils;

public class SSFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTokenRefresh() {
        Log.d("PUSH", "Token refresh");
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SettingsUtils.setPushToken(this, refreshedToken);

        Log.d("PUSH", "onRegistrationSucceeded :" + refreshedToken);

        RegisterTokenService.startActionRegister(this);
    }
}
