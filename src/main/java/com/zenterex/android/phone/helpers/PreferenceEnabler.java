/*
 * Binds a switch or checkbox to one boolean shared preference. As the button's check-change
 * listener it stores each new state under the key. isSwitchOn reads the value back and treats a
 * missing value as on.
 */
package com.zenterex.android.phone.helpers;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public class PreferenceEnabler implements CompoundButton.OnCheckedChangeListener {

    private SharedPreferences mPrefs;
    protected final String mKey;

    public PreferenceEnabler(SharedPreferences prefs, String prefKey) {
        mPrefs = prefs;
        mKey = prefKey;
    }

    public boolean isSwitchOn() {
        return mPrefs.getBoolean(mKey, true);
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(mKey, isChecked);
        editor.apply();
    }
}
