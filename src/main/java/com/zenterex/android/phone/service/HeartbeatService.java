/*
 * Sends a heartbeat PUT for one video id on the IntentService worker thread. The two start helpers
 * differ only in the action they set. onHandleIntent injects Gson, checks connectivity and sends
 * both actions to one handler. That handler uses the URL and headers from APIHelper, parses the
 * JSON reply into a HeartbeatResponse, records the HTTP status on it and broadcasts the result
 * locally.
 */
package com.zenterex.android.phone.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.pojo.ss4.HeartbeatResponse;

import java.util.Map;

import javax.inject.Inject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class HeartbeatService extends IntentService {
	/**
	 * Both actions carry the same video id extra and share handleActionHeartbeat. Only the success
	 * action broadcast afterwards tells them apart.
	 */
	private static final String ACTION_HEARTBEAT = "com.zenterex.android.phone.service.action.HEARTBEAT";
	private static final String ACTION_FLOATING_HEARTBEAT = "com.zenterex.android.phone.service.action.FLOATING_HEARTBEAT";
 
	private static final String EXTRA_VIDEO_ID = "com.zenterex.android.phone.service.extra.VIDEO_ID";
	/**
	 * Carries the parsed HeartbeatResponse object on success, so that type must be Parcelable or
	 * Serializable for putExtra to accept it.
	 */
	public static final String EXTRA_HEARTBEAT_RESPONSE = "com.zenterex.android.phone.service.extra.HEARTBEAT_RESPONSE";

	public static final String FLOATING_HEARTBEAT_SUCCESSFUL = "com.zenterex.android.phone.service.action.FLOATING_HEARTBEAT_SUCCESSFUL";

	@Inject
	Gson mGson;

	public HeartbeatService() {
		super("HeartbeatService");
	}

	/**
	 * Starts this service to perform action Heartbeat with the given
	 * parameters. If the service is already performing a task this action will
	 * be queued.
	 * 
	 * @see IntentService
	 */
	public static void startActionHeartbeat(Context context, String mVideoId) {
		Intent intent = new Intent(context, HeartbeatService.class);
		intent.setAction(ACTION_HEARTBEAT);
		intent.putExtra(EXTRA_VIDEO_ID, mVideoId);
		context.startService(intent);
	}

	/**
	 * Starts this service to perform action Floating Heartbeat with the given
	 * parameters. If the service is already performing a task this action will
	 * be queued.
	 * 
	 * @see IntentService
	 */
	public static void startActionFloatingHeartbeat(Context context, String mVideoId) {
		Intent intent = new Intent(context, HeartbeatService.class);
		intent.setAction(ACTION_FLOATING_HEARTBEAT);
		intent.putExtra(EXTRA_VIDEO_ID, mVideoId);
		context.startService(intent);
	}

	private boolean hasActiveNetworkConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE); 
		 
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ZenteRexApplication app  = (ZenteRexApplication) getApplicationContext(); 
		// Injection runs on every intent, before mGson is used.
		if(app != null) app.inject(this);
		if(hasActiveNetworkConnection()){
			 
			if (intent != null) {
				final String action = intent.getAction();
				
				switch (action) {
					case ACTION_FLOATING_HEARTBEAT:
					// Falls through, so both actions run the same code with their own action
					// string.
					case ACTION_HEARTBEAT:
						final String videoId = intent.getStringExtra(EXTRA_VIDEO_ID); 
						handleActionHeartbeat(videoId, action);
						break;
				}
			}
		}
		else{
			Intent noNetworkIntent = new Intent();
			noNetworkIntent.setAction("com.zenterex.android.phone.NO_NETWORK");
			android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(noNetworkIntent);
		}
		
	}

	/**
	 * Handle action Heartbeat in the provided background thread with the
	 * provided parameters.
	 */
	private void handleActionHeartbeat(String videoId, String action) {
		Intent intent = new Intent();
		Map<String, String> headerMap = APIHelper.getHeadersMap(this);

		try{
			// The true flag asks HttpRequest to URL-encode the heartbeat URL. The headers from
			// APIHelper are applied to this request.
			HttpRequest mHttpRequest = HttpRequest.put(APIHelper.getHeartbeatUrl(videoId), true).headers(headerMap);
			Crashlytics.log(Log.INFO, "HeartbeatService", "url: " + APIHelper.getHeartbeatUrl(videoId));

			// body() runs the request, and code() then returns the status of that same response.
			String response = mHttpRequest.body();
			int status = mHttpRequest.code();
			if(Generic.isJSONValid(response)){
				
				HeartbeatResponse heartbeatResponse = mGson.fromJson(response,
						HeartbeatResponse.class);
				// The HTTP status replaces any status in the JSON. For example, a 404 reply with a
				// JSON body still takes the success branch, with status 404.
				heartbeatResponse.status = status;
				Log.d("HEARTBEAT", "Status: " + status +"Action: " + action);
				switch(action) {
					case ACTION_HEARTBEAT:
						intent.setAction("com.zenterex.android.phone.service.action.SUCCESSFUL");
						break;
					case ACTION_FLOATING_HEARTBEAT:
						intent.setAction(HeartbeatService.FLOATING_HEARTBEAT_SUCCESSFUL);
						break;
				}
				intent.putExtra(EXTRA_HEARTBEAT_RESPONSE, heartbeatResponse);
			}
			else{
				// A body that is not JSON gives the failure action, and no response extra is
				// attached.
				intent.setAction("com.zenterex.android.phone.service.action.FAILURE");
			}
		}
		catch(HttpRequest.HttpRequestException | JsonParseException e){ 
			e.printStackTrace();
			intent.setAction("com.zenterex.android.phone.service.action.FAILURE");
		}
		finally{
			// Sent on every path through the handler, including caught exceptions.
			android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}

}
