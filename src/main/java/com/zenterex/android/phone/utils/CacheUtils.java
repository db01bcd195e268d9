/*
 * Caches objects as JSON in app-private files, one file per name, with each file name derived from
 * the name by getCacheFileName. writeCacheData serialises with the injected Gson, or deletes the
 * file when given null. readCachedData reads the file back into a caller-supplied generic type.
 * The two hasCachedData checks decide whether a file counts as usable: offline, any existing file
 * counts; online, each applies its own age rule. Reading and writing rely on the constructor's
 * injection having set mGson.
 */
package com.zenterex.android.phone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.ZenteRexApplication;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Utility class for handling caching logic.
 */
public class CacheUtils {

    @Inject
    Gson mGson;

    private Context mContext;


    /**
     * The application context must be a ZenteRexApplication or the cast throws. mGson is set
     * only by app.inject, so reads and writes depend on that injection having run.
     */
    public CacheUtils(Context context) {
        mContext = context;
        ZenteRexApplication app = ((ZenteRexApplication) context.getApplicationContext());
        if (app != null) {
            app.inject(this);
        }
    }


    public boolean hasCachedData(String name) {
        File file = mContext.getFileStreamPath(getCacheFileName(name));

        if (file.exists()) {
            // Offline, an existing file is accepted whatever its age, so stale data can still be
            // shown without a connection.
            if (!isNetworkAvailable()) return true;

            long lastModified = file.lastModified();
            // Online, the file counts only if modified within the last 120 seconds: a file written
            // 90 s ago passes, one written 150 s ago fails. A modification time of 0, which File
            // reports when it cannot be read, is rejected by the first test.
            return (lastModified > 0 && lastModified > DateTime.now().minusSeconds(120).getMillis());
        }

        return false;
    }


    public boolean hasCachedDataNoAgeCheck(String name) {
        File file = mContext.getFileStreamPath(getCacheFileName(name));

        if (file.exists()) {
            if (!isNetworkAvailable()) return true;

            long lastModified = file.lastModified();
            // Unlike hasCachedData, any positive modification time passes here, however old the
            // file is.
            return (lastModified > 0);
        }

        return false;
    }


    /**
     * Returns a boolean indicating if network is available or not.
     * @return True if network connection is established, otherwise false.
     */
    public boolean isNetworkAvailable() {
        if (mContext == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or an active one that is not connected, counts as unavailable.
        return (activeNetworkInfo != null) && activeNetworkInfo.isConnected();
    }


    public <T> T readCachedData(String name, TypeToken<T> tokenType) {
        // Returns null instead of throwing, as it also does for a missing file, a read error or
        // malformed JSON.
        if (mContext == null || tokenType == null) return null;

        try {
            InputStream in = mContext.openFileInput(getCacheFileName(name));

            if (in != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                try {
                    // readLine drops line breaks, so the lines are joined with no separator; JSON
                    // tolerates this outside string literals.
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }
                } finally {
                    in.close();
                }
                // Gson returns null for an empty file, so an empty cache reads as null.
                return mGson.fromJson(stringBuilder.toString(), tokenType.getType());
            }
        } catch (JsonSyntaxException j) {
            j.printStackTrace();
        }
        catch (EOFException e) {
            e.printStackTrace();
        }
        catch (IOException ie) {
            ie.printStackTrace();
        }
        return null;
    }


    private String getCacheFileName(String name) {
        // A given name always maps to the same file, so every method here reaches one entry
        // through this helper.
        return "en_" + Generic.md5(name);
    }


    public <T> void writeCacheData(T data, String name) {
        if (data != null) {
            String formattedJson = mGson.toJson(data);
            try {
                // An empty JSON string writes nothing and leaves any older file in place.
                if (!TextUtils.isEmpty(formattedJson)) {
                    // MODE_PRIVATE replaces the previous contents instead of appending to them.
                    FileOutputStream fileOutputStream = mContext.openFileOutput(getCacheFileName(name), Context.MODE_PRIVATE);
                    try {
                        // Both this write and the reader in readCachedData use the platform
                        // default charset, so the two stay consistent.
                        fileOutputStream.write(formattedJson.getBytes());
                    } finally {
                        fileOutputStream.close();
                    }
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        } else {
            // Writing null clears the entry by deleting its file, so both has-checks return false
            // afterwards.
            File file = mContext.getFileStreamPath(getCacheFileName(name));

            if (file.exists()) {
                file.delete();
            }
        }
    }

}
