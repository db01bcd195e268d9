/*
 * Broadcast receiver that, on the account-change broadcast, scans the device accounts for the
 * Connect account type and reports added or removed to a callback. The constructors only fill an
 * IntentFilter with the given actions. The caller must pass getFilter() when registering the
 * receiver, because it does not register itself. Any other action that reaches onReceive is only
 * logged.
 */
package com.jalderex.connect.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;

/**
 * Reports whether an account of type "com.jalderex.connect" exists each time LOGIN_ACCOUNTS_CHANGED
 * arrives. Register it with getFilter().
 */
public class ClientLibBroadcastReceiver extends BroadcastReceiver {
    /**
     * Must not be null: onReceive calls it without a check on every account-change broadcast.
     */
    private ClientLibBroadcastReceiverInterface ClientLibBroadcastRecieverImpl;
    private IntentFilter _broadcastFilter = new IntentFilter();

    public ClientLibBroadcastReceiver(ArrayList<String> actions, ClientLibBroadcastReceiverInterface impl){
        this.ClientLibBroadcastRecieverImpl = impl;
        for(int i = 0; i < actions.size(); i++){
            this._broadcastFilter.addAction(actions.get(i).toString());
        }
    }

    /**
     * This Broadcaster is used to alert the listener whether a Connect Account
     * exists or has been removed.
     * Only the action android.accounts.LOGIN_ACCOUNTS_CHANGED is handled.
     */
    public ClientLibBroadcastReceiver(String action, ClientLibBroadcastReceiverInterface impl){
        this.ClientLibBroadcastRecieverImpl = impl;
        this._broadcastFilter.addAction(action);
    }

    public IntentFilter getFilter(){
        return this._broadcastFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AccountManager am = AccountManager.get(context);
        Account[] accts = am.getAccounts();
        Boolean AccountExists = false;

        Log.i("Broadcast Recieved", intent.getAction().toString());

        /**
         * Startup Broadcaster: android.accounts.LOGIN_ACCOUNTS_CHANGED
         */
        if(intent.getAction().equals("android.accounts.LOGIN_ACCOUNTS_CHANGED")){
            // The scan stops at the first account of the checked type. With no accounts at all,
            // the flag stays false and the removed callback fires.
            for(Account a:accts){
                if(a.type.toString().equals("com.jalderex.connect")){
                    AccountExists = true;
                    break;
                }else{
                    AccountExists = false;
                }
            }

            // One of the two callbacks fires on every account-change broadcast.
            // onConnectAccountAdded can therefore fire again while the account already exists, for
            // example when an unrelated account is added, so listeners must tolerate repeats.
            if(AccountExists){
                Log.i("Connect Account Exists", intent.getAction().toString());
                this.ClientLibBroadcastRecieverImpl.onConnectAccountAdded();
            }else{
                Log.i("Connect Account Does Not Exist", intent.getAction().toString());
                this.ClientLibBroadcastRecieverImpl.onConnectAccountRemoved();
            }
        }else{
            // Only actions that were added to the filter can arrive here, and none of them
            // triggers a callback.
            Log.i("Unhandled Action: ", intent.getAction().toString());
        }
    }

    /**
     * Implemented by the listener to learn whether the account is present after each account
     * change.
     */
    public interface ClientLibBroadcastReceiverInterface{
        void onConnectAccountAdded();
        void onConnectAccountRemoved();
    }
}
