/*
 * Reads the tokenId string from the JSON response and hands it to the typed onDone. If the key is
 * missing, onFail gets a BaseException instead and the typed onDone is not called.
 */
package com.jalderex.connect.android.webapi;

import com.jalderex.connect.android.OnTaskCompleted;
import com.jalderex.connect.android.exceptions.BaseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OnGetPartnerUserTokenCompleted extends OnTaskCompleted {
    @Override
    public void onDone(JSONObject response) {
        try {
            String tokenId = response.getString("tokenId");

            onDone(tokenId);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            onFail(new BaseException("API changed"));
        }
    }

    public abstract void onDone(String tokenId);
}
