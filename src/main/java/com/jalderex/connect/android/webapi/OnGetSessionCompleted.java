/*
 * Builds a Session from a JSON session response and passes it to the typed onDone. The expiry
 * string is first reduced to its millisecond count and turned into a Date. If any key is missing,
 * onFail gets a BaseException and no Session is built.
 */
package com.jalderex.connect.android.webapi;

import com.jalderex.connect.android.OnTaskCompleted;
import com.jalderex.connect.android.Session;
import com.jalderex.connect.android.exceptions.BaseException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OnGetSessionCompleted extends OnTaskCompleted {
    @Override
    public void onDone(JSONObject response) {
        try {
            String expiresStr = response.getString("expires");

            // The expiry arrives as "/Date(<millis>+<offset>)/": drop the offset and the prefix.
            expiresStr = expiresStr.substring(0, expiresStr.lastIndexOf('+'));
            expiresStr = expiresStr.replace("/Date(", "");
            Date expires = new Date(Long.parseLong(expiresStr));

            String sessionId = response.getString("sessionId");
            String connectId = response.getString("connectId");
            String base36Id = response.getString("base36Id");
            String macAddress = response.getString("MAC");
            String deviceType = response.getString("deviceType");
            String serializedUser = "";

            Session session = new Session(sessionId, connectId, base36Id, macAddress, expires, serializedUser, deviceType);

            onDone(session);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            onFail(new BaseException("API changed"));
        }
    }

    public abstract void onDone(Session session);
}
