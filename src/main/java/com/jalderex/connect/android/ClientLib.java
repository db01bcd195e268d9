package com.jalderex.connect.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * The Connect client, which reads the
 * session for the web API's header from the device's Connect account (type "com.jalderex.connect",
 * as the broadcast receivers check it).
 */
public class ClientLib {
    private static final String TAG = "ClientLib";
    private static final String ACCOUNT_TYPE = "com.jalderex.connect";

    private final Context context;

    public ClientLib(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Blocks, so call it off the main thread. Returns the Connect account's session token, or null
     * when there is no Connect account or no token yet. With an activity, the account's sign-in
     * screen is started when the token needs it; without one it is not.
     */
    public String getSession(Activity activity) {
        AccountManager am = AccountManager.get(this.context);
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            return null;
        }
        try {
            Bundle result = am.getAuthToken(accounts[0], ACCOUNT_TYPE, null, activity, null, null).getResult();
            return result.getString(AccountManager.KEY_AUTHTOKEN);
        }
        catch (OperationCanceledException | IOException | AuthenticatorException ex) {
            Log.w(TAG, "No Connect session", ex);
            return null;
        }
    }
}
