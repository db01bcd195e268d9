/*
 * Wraps one SharedPreferences store chosen by mode: a named multi-process store, the app's default
 * store, or a named private store. The name is fixed unless the three-argument constructor
 * supplies one. Getters read straight from the store and fall back to a default. Setters, remove
 * and clear all write through one shared editor, and listeners registered here watch that same
 * store.
 */
package com.zenterex.android.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper class for accessing shared preferences.
 */
public class Settings {

    /**
     * Store name used by the constructors that take no name; a store opened under another name is
     * a separate file.
     */
    private final static String PREFERENCES_NAME = "preferences.zenterex";

    public enum SettingsPreferenceMode {
        SHARED, DEFAULT_SHARED, PRIVATE
    }

    private SettingsPreferenceMode mode;
    private SharedPreferences settings;
    /**
     * Created lazily by the first setter or clear and then reused. Every setter already calls apply, so
     * writes persist without commit().
     */
    private SharedPreferences.Editor editor;


    public Settings(Context context) {
        setPreferenceMode(context, SettingsPreferenceMode.SHARED);
    }


    public Settings(Context context, SettingsPreferenceMode mode) {
        setPreferenceMode(context, mode);
    }


    public Settings(Context context, SettingsPreferenceMode mode, String name) {
        setPreferenceMode(context, mode, name);
    }


    public void setPreferenceMode(Context context, SettingsPreferenceMode preferenceMode, String name) {
        // A null mode throws here, because switching on an enum dereferences it; DEFAULT_SHARED
        // ignores the name.
        switch (preferenceMode) {
            case SHARED :
                // MODE_MULTI_PROCESS asks Android to re-read the file when another process has
                // changed it.
                settings = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
                break;
            case DEFAULT_SHARED:
                // The application context is used here, while the two-argument overload passes the
                // given context; both reach the same default store file.
                settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                break;
            case PRIVATE:
                settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                break;
        }
    }


    public void setPreferenceMode(Context context, SettingsPreferenceMode preferenceMode) {
        switch (preferenceMode) {
            case SHARED :
                settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
                break;
            case DEFAULT_SHARED:
                settings = PreferenceManager.getDefaultSharedPreferences(context);
                break;
            case PRIVATE:
                settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
                break;
        }
    }


    /**
     * Listeners are attached to the underlying store, so they fire for changes made through any
     * editor of that store. Android keeps them only weakly, so the caller must hold a reference.
     */
    public void registerOnSharedPreferencesListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        settings.registerOnSharedPreferenceChangeListener(listener);
    }


    public void unregisterOnSharedPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        settings.unregisterOnSharedPreferenceChangeListener(listener);
    }


    /**
     * With no editor yet this does nothing; otherwise it applies the shared editor again, which
     * has nothing pending.
     */
    public void commit() {
        if (editor != null) {
            editor.apply();
        }
    }


    /**
     * Removes all stored preferences, creating the editor if needed.
     */
    public void clear() {
        editor = (editor == null) ? settings.edit() : editor;
        editor.clear();
        editor.apply();
    }


    public boolean getBoolean(String key) {
        return settings.getBoolean(key, false);
    }


    public boolean getBoolean(String key, boolean defValue) {
        return settings.getBoolean(key, defValue);
    }


    public void setBoolean(String key, boolean value) {
        editor = (editor == null) ? settings.edit() : editor;
        editor.putBoolean(key, value);
        editor.apply();
    }


    public String getString(String key) {
        return settings.getString(key, null);
    }


    public String getString(String key, String defVal) {
        return settings.getString(key, defVal);
    }


    public void setString(String key, String value) {
        editor = (editor == null) ? settings.edit() : editor;
        editor.putString(key, value);
        editor.apply();
    }


    public void remove(String key) {
        editor = (editor == null) ? settings.edit() : editor;
        editor.remove(key);
        editor.apply();
    }


    public Set<String> getStringSet(String key) {
        // A missing key yields a fresh empty set. Android forbids modifying a set returned by the
        // store.
        return settings.getStringSet(key, new HashSet<String>());
    }


    public Set<String> getStringSet(String key, HashSet<String> defValues) {
        return settings.getStringSet(key, defValues);
    }


    public void setStringSet(String key, Set<String> value) {
        editor = (editor == null) ? settings.edit() : editor;
        editor.putStringSet(key, value);
        editor.apply();
    }


    public int getInt(String key) {
        // A missing key reads as -1, which cannot be told apart from a stored -1; getLong below
        // behaves the same way.
        return settings.getInt(key, -1);
    }


    public int getInt(String key, int defValue) {
        return settings.getInt(key, defValue);
    }


    public void setInt(String key, int value) {
        editor = (editor == null) ? settings.edit() : editor;
        editor.putInt(key, value);
        editor.apply();
    }


    public long getLong(String key) {
        return settings.getLong(key, -1l);
    }


    public long getLong(String key, long value) {
        return settings.getLong(key, value);
    }


    public void setLong(String key, long val) {
        editor = (editor == null) ? settings.edit() : editor;
        editor.putLong(key, val);
        editor.apply();
    }

}
