/*
 * Callback contract for a web request: onDone receives the JSON response, onError a web fault, and
 * onFail any other failure.
 */
package com.jalderex.connect.android;

import com.jalderex.connect.android.exceptions.BaseException;
import com.jalderex.connect.android.exceptions.WebFaultException;

import org.json.JSONObject;

public abstract class OnTaskCompleted {
    public abstract void onDone(JSONObject response);
    public abstract void onError(WebFaultException ex);
    public abstract void onFail(BaseException ex);
}
