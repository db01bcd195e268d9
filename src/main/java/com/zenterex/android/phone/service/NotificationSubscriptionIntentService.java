/*
 * Sends subscribe, update and delete requests to a URL supplied by the caller, using POST, PUT and
 * DELETE in turn, and reports each outcome with a local broadcast. Each static starter queues an
 * intent holding the URL and an action. onHandleIntent injects Gson, checks connectivity, copies
 * the URL into mUrl and dispatches to the matching handler. A handler broadcasts its
 * SUBSCRIPTION_* action with the parsed reply as EXTRA_SUBSCRIPTION_DATA when the reply is valid
 * JSON, and without that extra otherwise. On an HTTP or JSON syntax exception it only prints the
 * stack trace and sends no broadcast.
 */
package com.zenterex.android.phone.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicResponse;

import javax.inject.Inject;

public class NotificationSubscriptionIntentService extends IntentService {

    private static final String ACTION_SUBSCRIBE = "com.zenterex.android.phone.service.action.SUBSCRIBE";
    private static final String ACTION_UPDATE_SUBSCRIPTION = "com.zenterex.android.phone.service.action.UPDATE_SUBSCRIPTION";
    private static final String ACTION_DELETE_SUBSCRIPTION = "com.zenterex.android.phone.service.action.DELETE_SUBSCRIPTION";

    private static final String EXTRA_URL = "com.zenterex.android.phone.service.extra.EXTRA_URL";

    public static final String SUBSCRIPTION_SUBSCRIBE = "com.zenterex.android.phone.SUBSCRIPTION_SUBSCRIBE";
    public static final String SUBSCRIPTION_UPDATE = "com.zenterex.android.phone.SUBSCRIPTION_UPDATE";
    public static final String SUBSCRIPTION_DELETE = "com.zenterex.android.phone.SUBSCRIPTION_DELETE";

    public static final String EXTRA_SUBSCRIPTION_DATA = "com.zenterex.android.phone.EXTRA_SUBSCRIPTION_DATA";

    /**
     * Written by onHandleIntent just before the handler call and read by the handler.
     * IntentService runs one intent at a time on its worker thread, so each handler sees the URL
     * from its own intent.
     */
    private String mUrl;
    @Inject Gson mGson;

    public NotificationSubscriptionIntentService() {
        super("NotificationSubscriptionIntentService");
    }

    /**
     * param1 is the complete request URL, used as-is by the subscribe handler.
     */
    public static void StartSubscribeIntentService(Context context, String param1) {
        Intent intent = new Intent(context, NotificationSubscriptionIntentService.class);
        intent.putExtra(EXTRA_URL, param1);
        intent.setAction(ACTION_SUBSCRIBE);
        context.startService(intent);
    }

    public static void StartUpdateIntentService(Context context, String param1) {
        Intent intent = new Intent(context, NotificationSubscriptionIntentService.class);
        intent.putExtra(EXTRA_URL, param1);
        intent.setAction(ACTION_UPDATE_SUBSCRIPTION);
        context.startService(intent);
    }

    public static void StartDeleteIntentService(Context context, String param1) {
        Intent intent = new Intent(context, NotificationSubscriptionIntentService.class);
        intent.putExtra(EXTRA_URL, param1);
        intent.setAction(ACTION_DELETE_SUBSCRIPTION);
        context.startService(intent);
    }

    public boolean hasActiveNetworkConnection(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Returns true only when an active network is connected or connecting.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean activeNetwork = networkInfo != null && networkInfo.isConnectedOrConnecting();

        return activeNetwork;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ZenteRexApplication app = (ZenteRexApplication) getApplicationContext();
        if (app != null) {
            app.inject(this);
        }

        if (hasActiveNetworkConnection()) {
            if (intent != null) {
                final String action = intent.getAction();
                // Actions other than the three listed fall to the default branch and produce no
                // request and no broadcast.
                switch (action) {
                    case ACTION_SUBSCRIBE:
                        mUrl = intent.getStringExtra(EXTRA_URL);
                        handleActionSubscribe();
                        break;
                    case ACTION_UPDATE_SUBSCRIPTION:
                        mUrl = intent.getStringExtra(EXTRA_URL);
                        handleActionUpdate();
                        break;
                    case ACTION_DELETE_SUBSCRIPTION:
                        mUrl = intent.getStringExtra(EXTRA_URL);
                        handleActionDelete();
                        break;
                    default:
                        break;
                }
            }
        } else {
            // With no network the NO_NETWORK broadcast is sent instead, whatever the intent asked
            // for.
            Intent intent2 = new Intent();
            intent2.setAction("com.zenterex.android.phone.NO_NETWORK");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
        }
    }

    private void handleActionSubscribe() {

        Intent intent = new Intent();

        try {
            // The POST is sent with no request body. Only headers from APIHelper go with the URL.
            String response = HttpRequest.post(mUrl).acceptJson().headers(APIHelper.getHeadersMap(this)).body();

            // When the JSON check fails the broadcast still goes out, but without
            // EXTRA_SUBSCRIPTION_DATA, so receivers must handle a missing extra.
            if (Generic.isJSONValid(response)) {
                Subscription subscription = mGson.fromJson(response, Subscription.class);
                intent.putExtra(EXTRA_SUBSCRIPTION_DATA, subscription);
            }
            intent.setAction(SUBSCRIPTION_SUBSCRIBE);
            Log.d("BROADCAST", "Sending broadcast");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (HttpRequest.HttpRequestException | JsonSyntaxException hre) {
            hre.printStackTrace();
        }

    }

    private void handleActionUpdate() {
        try {
            // Same flow as subscribe, but with PUT and the SUBSCRIPTION_UPDATE action.
            String response = HttpRequest.put(mUrl).acceptJson().headers(APIHelper.getHeadersMap(this)).body();
            Intent intent = new Intent();
            if (Generic.isJSONValid(response)) {
                Subscription subscription = mGson.fromJson(response, Subscription.class);
                intent.putExtra(EXTRA_SUBSCRIPTION_DATA, subscription);
            }
            intent.setAction(SUBSCRIPTION_UPDATE);
            Log.d("BROADCAST", "Sending broadcast");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (HttpRequest.HttpRequestException | JsonSyntaxException hre) {
            hre.printStackTrace();
        }
    }

    private void handleActionDelete() {
        try {
            Intent intent = new Intent();
            String response = HttpRequest.delete(mUrl).acceptJson().headers(APIHelper.getHeadersMap(this)).body();
            if (Generic.isJSONValid(response)) {
                // The delete reply is read as a TopicResponse rather than a Subscription under the
                // same extra key, so SUBSCRIPTION_DELETE receivers must expect that type.
                TopicResponse topicResponse = mGson.fromJson(response, TopicResponse.class);
                intent.putExtra(EXTRA_SUBSCRIPTION_DATA, topicResponse);
            }

            intent.setAction(SUBSCRIPTION_DELETE);
            Log.d("BROADCAST", "Sending broadcast");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (HttpRequest.HttpRequestException | JsonSyntaxException hre) {
            hre.printStackTrace();
        }
    }
}
