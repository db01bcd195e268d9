/*
 * Reads connectId, partnerUserId and partner from the JSON response and passes all three to the
 * typed onDone. The typed call happens only after every read succeeds, so subclasses never see a
 * partial result. If any key is missing, onFail gets a BaseException instead.
 */
package com.jalderex.connect.android.webapi;

import com.jalderex.connect.android.OnTaskCompleted;
import com.jalderex.connect.android.exceptions.BaseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OnGetPartnerUserCompleted extends OnTaskCompleted {
    @Override
    public void onDone(JSONObject response) {
        try {
            String connectId            = response.getString("connectId");
            String partnerUserId        = response.getString("partnerUserId");
            String partnerName          = response.getString("partner");

            onDone(connectId, partnerUserId, partnerName);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            onFail(new BaseException("API changed"));
        }
    }

    public abstract void onDone(String connectId, String partnerUserId, String partnerName);
}
