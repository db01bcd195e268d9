/*
 * Runs requests against an auth proxy HTTP service, one at a time, on the IntentService worker
 * thread. The static Start helpers put an action and its extras into an Intent. onHandleIntent
 * injects Gson, checks connectivity, copies the extras into instance fields and calls the handler
 * for that action. Each handler sends a JSON or path-based request with basic auth, parses the
 * reply with Gson and, in its finally block, sends one local broadcast whose action reports
 * success or failure. A successful login also stores the session, connect and base36 ids through
 * SettingsUtils before the broadcast goes out.
 */
package com.zenterex.android.phone.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.pojo.ss4.authproxy.BaseResponse;
import com.zenterex.android.phone.pojo.ss4.authproxy.EligibleResponse;
import com.zenterex.android.phone.pojo.ss4.authproxy.LoginResponse;
import com.zenterex.android.phone.pojo.ss4.authproxy.SessionResponse;
import com.zenterex.android.phone.utils.SettingsUtils;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthProxyIntentService extends IntentService {
	private static String API_AUTH_PROXY_HOST_STAGING = "http://staging.authproxy.example/connect/authproxy/service.svc";
	private static String API_AUTH_PROXY_HOST_PRODUCTION = "https://ssl.authproxy.example/connect/authproxy/service.svc";

	public static String API_AUTH_PROXY_USERNAME = "ZenteRex";
	public static String API_AUTH_PROXY_PASSWORD = "YOUR_AUTH_PROXY_PASSWORD";

	/**
	 * All four handlers build their URLs from this value.
	 */
	private String getBaseUrl() {
		return API_AUTH_PROXY_HOST_PRODUCTION;
	}

	/**
	 * Result actions sent through LocalBroadcastManager. Receivers register for these strings, so
	 * renaming one silently breaks the listener.
	 */
	public static final String ELIGIBILITY_RESULT_SUCCESS = "com.zenterex.android.phone.RESULT_ELIGIBLE";
	public static final String ELIGILIBITY_RESULT_FAILURE = "com.zenterex.android.phone.RESULT_NOT_ELIGIBLE";

	public static final String LOGIN_INTENT = "com.zenterex.android.phone.LOGIN_INTENT";
	public static final String LOGIN_SUCESSFUL = "com.zenterex.android.phone.LOGIN_SUCCESS";
	public static final String LOGIN_FAILURE = "com.zenterex.android.phone.LOGIN_FAIL";

	public static final String SESSION_RESULT_SUCCESS = "com.zenterex.android.phone.SESSION_RESULT_SUCCESS";
	public static final String SESSION_RESULT_FAILURE = "com.zenterex.android.phone.SESSION_RESULT_FAILURE";

	public static final String FORGOT_PASSWORD_SUCCESS = "com.zenterex.android.phone.FORGOT_PASSWORD_SUCCESS";
	public static final String FORGOT_PASSWORD_FAILURE = "com.zenterex.android.phone.FORGOT_PASSWORD_FAILURE";

	/**
	 * Extra key for the server's reason text, added on failed login and failed forgot-password
	 * replies.
	 */
	public static final String AUTH_PROXY_ERROR_MESSAGE = "AUTH_PROXY_ERROR_MESSAGE";

	/**
	 * Private actions that choose the handler in onHandleIntent. Callers reach them only through
	 * the static Start helpers.
	 */
	private static final String ACTION_ELIGIBILITY = "com.zenterex.android.phone.service.action.ELIGIBILITY";
	private static final String ACTION_LOGIN = "com.zenterex.android.phone.service.action.LOGIN";
	private static final String ACTION_SESSION = "com.zenterex.android.phone.service.action.SESSION";
	private static final String ACTION_FORGOT_PASSWORD = "com.zenterex.phone.service.action.USERNAME";

	public static final String EXTRA_SESSION_ID = "com.zenterex.android.phone.EXTRA_SESSION_ID";
	public static final String EXTRA_CONNECT_ID = "com.zenterex.android.phone.EXTRA_CONNECT_ID";
	private static final String EXTRA_USERNAME = "com.zenterex.android.phone.service.extra.EXTRA_USERNAME";
	private static final String EXTRA_PASSWORD = "com.zenterex.android.phone.service.extra.EXTRA_PASSWORD";
	private static final String EXTRA_CLIENT_IP = "com.zenterex.android.phone.service.extra.EXTRA_CLIENT_IP";
	private static final String EXTRA_TTLSEC = "com.zenterex.android.phone.service.extra.EXTRA_TTLSEC";

	/**
	 * Both timeouts are in milliseconds, so each is 20 seconds.
	 */
	private static final int CONNECT_TIMEOUT = 20000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * Null until app.inject runs at the start of onHandleIntent. The handlers call mGson.fromJson,
	 * so the injection must come first.
	 */
	@Inject
	Gson mGson;

	/**
	 * ttlsec is passed as a String and is sent as a JSON string value, not as a number.
	 */
	public static void StartAuthProxyIntentService(Context context, String username,
			String password, String clientIp, String ttlsec) {
		Intent intent = new Intent(context, AuthProxyIntentService.class);
		intent.setAction(ACTION_LOGIN);
		intent.putExtra(EXTRA_USERNAME, username);
		intent.putExtra(EXTRA_PASSWORD, password);
		intent.putExtra(EXTRA_CLIENT_IP, clientIp);
		intent.putExtra(EXTRA_TTLSEC, ttlsec);
		context.startService(intent);
	}

	public static void StartEligibilityIntentService(Context context, String connectId) {
		Intent intent = new Intent(context, AuthProxyIntentService.class);
		intent.setAction(ACTION_ELIGIBILITY);
		intent.putExtra(EXTRA_CONNECT_ID, connectId);
		context.startService(intent);
	}

	public static void StartSessionIntentService(Context context, String sessionId) {
		Intent intent = new Intent(context, AuthProxyIntentService.class);
		intent.setAction(ACTION_SESSION);
		intent.putExtra(EXTRA_SESSION_ID, sessionId);
		context.startService(intent);
	}

	/**
	 * The email travels under EXTRA_USERNAME, and onHandleIntent reads it back into mUserName.
	 */
	public static void StartForgotPasswordIntentService(Context context, String email) {
		Intent intent = new Intent(context, AuthProxyIntentService.class);
		intent.setAction(ACTION_FORGOT_PASSWORD);
		intent.putExtra(EXTRA_USERNAME, email);
		context.startService(intent);
	}

	/**
	 * Per-request inputs. onHandleIntent sets them right before calling a handler, which reads
	 * them. Because IntentService handles one intent at a time on a single thread, the next intent
	 * cannot overwrite them mid-request.
	 */
	String mSession, mConnectId, mUserName, mPassword, mClientIp, mTtlSec;

	public AuthProxyIntentService() {
		super("AuthProxyIntentService");
	}

	/**
	 * A null active network means no default network. A network that is still connecting counts as
	 * available, so a request can still fail with HttpRequestException, which the handlers catch.
	 */
	public boolean hasActiveNetworkConnection() {
		ConnectivityManager connectivityManager;
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return (activeNetwork != null && activeNetwork
				.isConnectedOrConnecting());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Injection runs for every intent, so mGson is set again each time.
		ZenteRexApplication app = (ZenteRexApplication) getApplicationContext();
		if (app != null)
			app.inject(this);

		if (hasActiveNetworkConnection()) {
			if (intent != null) {
				final String action = intent.getAction();
				// An action that matches no case does nothing, and no broadcast is sent for it.
				switch (action) {
				case ACTION_LOGIN:
					mUserName = intent.getStringExtra(EXTRA_USERNAME);
					mPassword = intent.getStringExtra(EXTRA_PASSWORD);
					mClientIp = intent.getStringExtra(EXTRA_CLIENT_IP);
					mTtlSec = intent.getStringExtra(EXTRA_TTLSEC);
					handleActionLogin();
					break;
				case ACTION_ELIGIBILITY:
					mConnectId = intent.getStringExtra(EXTRA_CONNECT_ID);
					handleActionEligibility();
					break;
				case ACTION_SESSION:
					mSession = intent.getStringExtra(EXTRA_SESSION_ID);
					handleActionSessionCheck();
					break;
				case ACTION_FORGOT_PASSWORD:
					mUserName = intent.getStringExtra(EXTRA_USERNAME);
					handleActionForgotPassword();
					break;
				}
			}
		} else {
			// Only this action is broadcast when offline. The intent's extras are never read.
			Intent noNetworkIntent = new Intent();
			noNetworkIntent.setAction("com.zenterex.android.phone.NO_NETWORK");
			android.support.v4.content.LocalBroadcastManager.getInstance(this)
					.sendBroadcast(noNetworkIntent);
		}
	}

	private void handleActionForgotPassword() {
		Intent intent = new Intent();
		try {
			// JSONObject.put can throw the checked JSONException, which is why the catch lists it.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("email", mUserName);
			String content = jsonObject.toString();
			HttpRequest mHttpRequest = HttpRequest
					.post(getBaseUrl() + "/password/forgot")
					.connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT);
			mHttpRequest.contentType("application/json");
			mHttpRequest.basic(API_AUTH_PROXY_USERNAME, API_AUTH_PROXY_PASSWORD);
			// send writes the request body. body() then reads the whole response as a String.
			mHttpRequest.send(content);
			String response = mHttpRequest.body();

			// A body that is not valid JSON gives FORGOT_PASSWORD_FAILURE with no error message
			// extra.
			if (Generic.isJSONValid(response)) {
				BaseResponse forgotPasswordResponse = mGson.fromJson(response,
						BaseResponse.class);

				// Here an httpcode of 0 means success. Any other value passes the server's reason
				// along with the failure.
				if (forgotPasswordResponse.httpcode == 0) {
					intent.setAction(FORGOT_PASSWORD_SUCCESS);
				} else {
					intent.setAction(FORGOT_PASSWORD_FAILURE);
					intent.putExtra(AUTH_PROXY_ERROR_MESSAGE,
							forgotPasswordResponse.reason);
				}
			} else {
				intent.setAction(FORGOT_PASSWORD_FAILURE);
			}
		} catch (HttpRequest.HttpRequestException | JSONException | JsonParseException e) {
			e.printStackTrace();
			intent.setAction(FORGOT_PASSWORD_FAILURE);
		} finally {
			Log.d("BROADCAST", "Sending broadcast");
			android.support.v4.content.LocalBroadcastManager.getInstance(this)
					.sendBroadcast(intent);
		}
	}

	private void handleActionSessionCheck() {
		Intent intent = new Intent();
		try {
			// GET request that carries the session id in the path. It sends no body, yet still
			// sets a JSON content type.
			HttpRequest mHttpRequest = HttpRequest.get(
					getBaseUrl() + "/session/" + mSession)
					.connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT);
			mHttpRequest.contentType("application/json");
			mHttpRequest.basic(API_AUTH_PROXY_USERNAME, API_AUTH_PROXY_PASSWORD);
			// body() performs the request. The HTTP status code is never read; only the parsed
			// JSON decides the result.
			String response = mHttpRequest.body();

			if (Generic.isJSONValid(response)) {
				SessionResponse sessionResponse = mGson.fromJson(response,
						SessionResponse.class);

				if (sessionResponse != null) {
					// For example, {"httpcode":0,"status":"OK"} succeeds because of
					// equalsIgnoreCase. A status of "expired", a missing status or a nonzero
					// httpcode fails.
					if (sessionResponse.httpcode == 0 && sessionResponse.status != null && sessionResponse.status.equalsIgnoreCase("ok")) {
						intent.setAction(SESSION_RESULT_SUCCESS);
					} else {
						intent.setAction(SESSION_RESULT_FAILURE);
					}
				} else {
					intent.setAction(SESSION_RESULT_FAILURE);
				}
			} else {
				intent.setAction(SESSION_RESULT_FAILURE);
			}
		} catch (HttpRequest.HttpRequestException | JsonParseException e) {
			e.printStackTrace();
			intent.setAction(SESSION_RESULT_FAILURE);
		} finally {
			Log.d("BROADCAST", "Sending broadcast");
			android.support.v4.content.LocalBroadcastManager.getInstance(this)
					.sendBroadcast(intent);
		}
	}

	/**
	 * The path ends with the fixed segment "/ZenteRex". Only the eligible flag decides the
	 * result; httpcode is not checked.
	 */
	private void handleActionEligibility() {
		Intent intent = new Intent();
		try {
			HttpRequest mHttpRequest = HttpRequest.get(
					getBaseUrl() + "/eligibility/" + mConnectId + "/ZenteRex")
					.connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT);
			mHttpRequest.contentType("application/json");
			mHttpRequest.basic(API_AUTH_PROXY_USERNAME, API_AUTH_PROXY_PASSWORD);
			String response = mHttpRequest.body();
			if (Generic.isJSONValid(response)) {
				EligibleResponse eligResponse = mGson.fromJson(response,
						EligibleResponse.class);

				if (eligResponse != null) {
					if (eligResponse.eligible) {
						intent.setAction(ELIGIBILITY_RESULT_SUCCESS);
					} else {
						intent.setAction(ELIGILIBITY_RESULT_FAILURE);
					}
				} else {
					intent.setAction(ELIGILIBITY_RESULT_FAILURE);
				}
			} else {
				intent.setAction(ELIGILIBITY_RESULT_FAILURE);
			}
		} catch (HttpRequest.HttpRequestException | JsonParseException e) {
			e.printStackTrace();
			intent.setAction(ELIGILIBITY_RESULT_FAILURE);
		} finally {
			// Like the other handlers, this always broadcasts exactly one intent, whether the
			// request succeeded, failed or threw a caught exception.
			Log.d("BROADCAST", "Sending broadcast");
			android.support.v4.content.LocalBroadcastManager.getInstance(this)
					.sendBroadcast(intent);
		}
	}

	private void handleActionLogin() {
		Intent intent = new Intent();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username", mUserName);
			jsonObject.put("password", mPassword);
			jsonObject.put("clientIp", mClientIp);
			jsonObject.put("ttlsec", mTtlSec);
			String content = jsonObject.toString();
			// POST to /session with the credentials, client IP and ttlsec as a JSON body.
			HttpRequest mHttpRequest = HttpRequest.post(getBaseUrl() + "/session")
					.connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT);

			mHttpRequest.contentType("application/json");
			mHttpRequest.basic(API_AUTH_PROXY_USERNAME, API_AUTH_PROXY_PASSWORD);
			mHttpRequest.send(content);
			String response = mHttpRequest.body();
			 
			if (Generic.isJSONValid(response)) {
				LoginResponse loginResponse = mGson.fromJson(response,
						LoginResponse.class);

				if (loginResponse != null) {
					// Success needs httpcode 0 and both ids. base36Id is not checked, so a null
					// value can be stored.
					if (loginResponse.httpcode == 0 && loginResponse.sessionId != null && loginResponse.connectId != null) {
						// The ids are saved before the broadcast in finally, so receivers of
						// LOGIN_SUCESSFUL can already read them from settings.
						SettingsUtils.setAccountsConnectSessionId(
								this, loginResponse.sessionId);
						SettingsUtils.setAccountsConnectId(this,
								loginResponse.connectId);
						SettingsUtils.setConnectBase36Id(this,
								loginResponse.base36Id);
						intent.setAction(LOGIN_SUCESSFUL);
					} else {
						// The reason extra is added only when the server sent one. Receivers must
						// handle a failure without a message.
						if (loginResponse.reason != null) {
							intent.putExtra(AUTH_PROXY_ERROR_MESSAGE,
									loginResponse.reason);
						}
						intent.setAction(LOGIN_FAILURE);
					}
				} else {
					intent.setAction(LOGIN_FAILURE);
				}
			} else {
				intent.setAction(LOGIN_FAILURE);
			}
		} catch (HttpRequest.HttpRequestException | JSONException | JsonParseException e) {
			e.printStackTrace();
			intent.setAction(LOGIN_FAILURE);
		} finally {
			Log.d("BROADCAST", "Sending broadcast");
			android.support.v4.content.LocalBroadcastManager.getInstance(this)
					.sendBroadcast(intent);
		}
	}
}
