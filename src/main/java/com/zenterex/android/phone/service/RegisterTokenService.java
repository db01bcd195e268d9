/*
 * Registers this device with the backend by sending its device name and stored push token to the
 * devices URL. startActionRegister queues the intent, and onHandleIntent runs the registration
 * only for ACTION_REGISTER. The server's reply is read and discarded. An HTTP failure is only
 * printed, with no retry or broadcast.
 */
package com.zenterex.android.phone.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterTokenService extends IntentService {
    private static final String ACTION_REGISTER = "com.zenterex.android.phone.service.action.ACTION_REGISTER";

    public RegisterTokenService() {
        super("RegisterTokenService");
    }

    public static void startActionRegister(Context context) {
        Intent intent = new Intent(context, RegisterTokenService.class);
        intent.setAction(ACTION_REGISTER);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_REGISTER.equals(action)) {
                handleActionRegister();
            }
        }
    }

    private void handleActionRegister() {
        String pushToken = SettingsUtils.getPushToken(this);
        String deviceName = Generic.getDeviceName();
        Map<String, String> body = new HashMap<>();
        // Empty or null values are left out of the map. If both are empty, the request goes out
        // with no device fields at all.
        if (!TextUtils.isEmpty(deviceName)) {
            body.put("device[name]", Generic.getDeviceName());
        }
        if (!TextUtils.isEmpty(pushToken)) {
            body.put("device[token]", pushToken);
        }
        try {
            // With this HttpRequest.post overload the map is sent as URL-encoded query parameters,
            // such as device[name] and device[token], not as a form body. Calling body() makes the
            // request run and waits for the reply, whose content is ignored.
            HttpRequest.post(APIHelper.getDevicesUrl(), body, true).acceptJson().headers(APIHelper.getHeadersMap(this)).body();
        } catch (HttpRequest.HttpRequestException hre) {
            hre.printStackTrace();
        }
    }

}
