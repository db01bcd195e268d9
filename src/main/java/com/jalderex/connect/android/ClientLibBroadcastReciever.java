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
 * Same account check as ClientLibBroadcastReceiver, but it runs for every action in the filter.
 */
public class ClientLibBroadcastReciever extends BroadcastReceiver {

    private IClientLibBroadcastReciever iClientLibBroadcastReciever;

    private IntentFilter _broadcastFilter = new IntentFilter();

    /**
     * Every listed action is added to the filter. Pass getFilter() when registering so these
     * actions reach onReceive.
     */
    public ClientLibBroadcastReciever(ArrayList<String> actions,IClientLibBroadcastReciever impl){
        this.iClientLibBroadcastReciever = impl;
        for(int i = 0; i < actions.size(); i++){
            this._broadcastFilter.addAction(actions.get(i).toString());
        }
    }

    /*
     * This Broadcaster is used to alert the listener whether a Connect Account
     * exists or has been removed.
     * Every received action is treated the same way: the accounts are checked
     * and a general alert is sent.
     */
    public ClientLibBroadcastReciever(String action, IClientLibBroadcastReciever impl){
        this.iClientLibBroadcastReciever = impl;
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

        // One account of type "com.jalderex.connect" is enough. An empty account list leaves the flag
        // false.
        for(Account a:accts){
            if(a.type.toString().equals("com.jalderex.connect")){
                AccountExists = true;
                break;
            }
            else{
                AccountExists = false;
            }
        }

        if(AccountExists){
            Log.i("Connect Account Exists", intent.getAction().toString());
            // Both callbacks fire on every broadcast, so they report the current state rather than
            // a change, and may repeat.
            this.iClientLibBroadcastReciever.onConnectAccountAdded();
        }
        else{
            Log.i("Connect Account Does Not Exist", intent.getAction().toString());
            this.iClientLibBroadcastReciever.onConnectAccountRemoved();
        }
    }

    public interface IClientLibBroadcastReciever {
        void onConnectAccountAdded();
        void onConnectAccountRemoved();
    }
}
