/*
 * Builds the Accounts settings screen from XML and removes its second divider outside Lollipop. On
 * each resume it retitles the connect entry by the current login state and puts a LOG_OUT flag on
 * the intent that entry carries, so whatever the entry opens is told whether to sign out or sign
 * in.
 */
package com.zenterex.android.phone.fragments.preferences;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.activity.PreferenceActivity;

public class AccountsPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_accounts);

        // Same Lollipop-only rule as the other settings screens: any other release drops the XML
        // divider.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            PreferenceScreen preferenceScreen = this.getPreferenceScreen();

            Preference divider2 = findPreference("preferences.accounts.divider2");
            preferenceScreen.removePreference(divider2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set the action bar subtitle to whatever is appropriate
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setSubtitle(getResources().getString(R.string.label_settings_accounts_title));
        }

        // Done in onResume rather than onCreate so a login state changed while the fragment was
        // paused is reflected when it returns.
        final Preference preference = findPreference("preferences.accounts.connect");
        if (preference != null) {
            String title;
            // Logged in gives the remove title with LOG_OUT true; logged out gives the add title
            // with LOG_OUT false, on the same intent object each time.
            if (PreferenceActivity.isLoggedInAuth(getActivity())) {
                title = getResources().getString(R.string.action_remove_connect_account);
                preference.getIntent().putExtra("LOG_OUT", true);
            } else {
                title = getResources().getString(R.string.action_add_connect_account);
                preference.getIntent().putExtra("LOG_OUT", false);
            }

            preference.setTitle(title);
        }
    }
}
