/*
 * Fetches the team list for one sport from the topics API and reports the result through a local
 * broadcast. startActionGetTeams queues an intent carrying the lowercased sport name.
 * onHandleIntent injects Gson, checks connectivity, and then either runs handleActionGetTeams or
 * broadcasts a NO_NETWORK intent. The handler parses the JSON reply into a TopicResponse and
 * broadcasts SUCCESSFUL with that object as EXTRA_TEAMS, or FAILURE when the reply is invalid,
 * empty or the request throws.
 */
package com.zenterex.android.phone.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.pojo.ss4.topics.TopicResponse;

import javax.inject.Inject;

public class NotificationService extends IntentService {

    private static final String ACTION_GET_TEAMS = "com.zenterex.android.phone.service.action.GET_TEAMS";
    public static final String SUCCESSFUL = "com.zenterex.android.phone.service.action.SUCCESSFUL";
    public static final String FAILURE = "com.zenterex.android.phone.service.action.FAILURE";
    public static final String EXTRA_TEAMS = "com.zenterex.android.phone.service.extra.EXTRA_TEAMS";

    private static final String EXTRA_SPORT_NAME = "com.zenterex.android.phone.service.extra.SPORT_NAME";

    /**
     * Set by app.inject at the start of each onHandleIntent call and null before it, so only code
     * running after that injection may parse with it.
     */
    @Inject Gson mGson;

    public NotificationService() {
        super("NotificationService");
    }


    /**
     * sportName must not be null because toLowerCase is called on it. For example, "Football" is
     * queued as "football".
     */
    public static void startActionGetTeams(Context context, String sportName) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_GET_TEAMS);
        intent.putExtra(EXTRA_SPORT_NAME, sportName.toLowerCase());
        context.startService(intent);
    }

    /**
     * Returns false when no ConnectivityManager is available or there is no active network. A
     * network that is still connecting counts as available.
     */
    public boolean hasActiveNetworkConnection(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if(cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        boolean activeNetwork = networkInfo != null && networkInfo.isConnectedOrConnecting();

        return activeNetwork;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ZenteRexApplication app = (ZenteRexApplication) getApplicationContext();
        if (app != null) {
            app.inject(this);
        }

        // With no network, the NO_NETWORK broadcast goes out whatever the intent's action was,
        // even for a null intent.
        if (hasActiveNetworkConnection()) {
            String sportName = "";
            if (intent != null) {
                final String action = intent.getAction();
                if (ACTION_GET_TEAMS.equals(action)) {
                    sportName = intent.getStringExtra(EXTRA_SPORT_NAME);
                    handleActionGetTeams(sportName);
                }

            }
        } else {
            Intent intent2 = new Intent();
            intent2.setAction("com.zenterex.android.phone.NO_NETWORK");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
        }
    }

    private void handleActionGetTeams(String param1) {
        Intent intent = new Intent();
        try {
            // The path is "team-" plus the sport plus "/list". For example, "football" gives
            // "team-football/list". A missing extra gives "team-null/list".
            String url = APIHelper.getTopicTeamsUrl("team-" + param1 + "/list");
            String response = HttpRequest.get(url).acceptJson().headers(APIHelper.getHeadersMap(this)).body();

            // A reply that fails the JSON check is reported as FAILURE without being handed to
            // Gson.
            if (Generic.isJSONValid(response)) {
                TopicResponse topicResponse = mGson.fromJson(response, TopicResponse.class);
                if (topicResponse != null) {
                    intent.setAction(SUCCESSFUL);
                    // The putExtra overload used here requires TopicResponse to be Parcelable or
                    // Serializable.
                    intent.putExtra(EXTRA_TEAMS, topicResponse);
                } else {
                    intent.setAction(FAILURE);
                }
            } else {
                intent.setAction(FAILURE);
            }
        } catch (HttpRequest.HttpRequestException hre) {
            intent.setAction(FAILURE);
        } catch (JsonParseException jpe) {
            intent.setAction(FAILURE);
        } finally {
            // Sending from finally means a result broadcast goes out even when one of the caught
            // exceptions ends the try block.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
