/*
 * Builds the About settings screen from an XML resource, removes its two divider entries on every
 * release except Lollipop, and shows the application version as the summary of the version entry;
 * each resume also sets the action bar subtitle to the About title.
 */
package com.zenterex.android.phone.fragments.preferences;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;

public class AboutPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_about);

        // Dividers survive only when SDK_INT equals LOLLIPOP (API 21); on API 19 or 22, for
        // example, both are removed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {

            PreferenceScreen preferenceScreen = this.getPreferenceScreen();

            Preference divider = findPreference("preferences.accounts.divider");
            Preference divider2 = findPreference("preferences.accounts.divider2");

            preferenceScreen.removePreference(divider);
            preferenceScreen.removePreference(divider2);
        }
        // The version entry's key comes from a string resource; if no entry has that key, no
        // summary is set.
        Preference preference = findPreference(getResources().getString(R.string.preference_about_version));
        if (preference != null) {
            preference.setSummary(Generic.getApplicationVersion(getActivity()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set the action bar subtitle to whatever is appropriate
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setSubtitle(getResources().getString(R.string.label_settings_about_title));
        }
    }
}
