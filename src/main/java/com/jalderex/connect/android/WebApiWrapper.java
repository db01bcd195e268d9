package com.jalderex.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/*
 * When creating methods in any class besides ClientLib that call the WebAPI
 * use this class to harvest for session data for the API's header.
 */
public abstract class WebApiWrapper extends AsyncTask<Void, Void, String> {
    private static final String TAG = "testapp";
    ClientLib client = null;

    public WebApiWrapper(ClientLib client) {
        this.client = client;
    }

    /**
     * Runs off the main thread. The returned session string is handed to onPostExecute.
     */
    @Override
    protected String doInBackground(Void... params) {
        Log.v(TAG, "WebApiWrapper");
        Activity activity = null;

        Context context = client.getContext();
        // getSession gets null whenever the context is not an Activity, such as an application or
        // service context.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        else {
            activity = null;
        }

        return client.getSession(activity);
    }
}
