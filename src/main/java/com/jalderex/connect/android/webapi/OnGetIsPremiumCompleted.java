/*
 * Reads the isPremium boolean from the JSON response and passes it to the typed onDone. If the key
 * is missing or not a boolean, onFail gets a BaseException instead and the typed onDone is not
 * called.
 */
package com.jalderex.connect.android.webapi;

import com.jalderex.connect.android.OnTaskCompleted;
import com.jalderex.connect.android.exceptions.BaseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OnGetIsPremiumCompleted extends OnTaskCompleted {
    @Override
    public void onDone(JSONObject response) {
        try {
            boolean isPremium = response.getBoolean("isPremium");

            onDone(isPremium);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            onFail(new BaseException("API changed"));
        }
    }

    public abstract void onDone(boolean isPremium);
}
