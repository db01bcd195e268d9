/*
 * Builds the Interface settings screen: the default landing page list from XML, plus a reset entry
 * created in code that turns the app's warning and info prompts back on. setSummaryValue keeps the
 * landing entry's summary in step with the stored choice; it runs on every resume and, between
 * onResume and onPause, from the shared preference listener registered there. The injected
 * AnalyticHelper receives screen events from the click listener and setSummaryValue, so injection
 * in onCreate must come before either can run. Divider entries are appended only on Lollipop.
 */
package com.zenterex.android.phone.fragments.preferences;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import javax.inject.Inject;

public class InterfacePreferenceFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Package-private so the generated inject adapter in this package can assign it.
     */
    @Inject
    AnalyticHelper mAnalyticHelper;

    /**
     * Created in onCreate and read in onResume; its enabled state shows whether any reset flag
     * differs from its default.
     */
    private Preference mResetWarningPopups = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ZenteRexApplication) getActivity().getApplication()).inject(this);

        // Injection happens just above, before any listener below can reach mAnalyticHelper.
        addPreferencesFromResource(R.xml.preferences_interface);

        PreferenceScreen preferenceScreen = this.getPreferenceScreen();

        // Horizontal divider
        Preference divider = new Preference(getActivity());
        // Each divider is a plain Preference given only a layout resource, with no key, title or
        // value.
        divider.setLayoutResource(R.layout.preference_divider);

        Preference divider2 = new Preference(getActivity());
        divider2.setLayoutResource(R.layout.preference_divider);

        Preference divider3 = new Preference(getActivity());
        divider3.setLayoutResource(R.layout.preference_divider);

        Preference divider4 = new Preference(getActivity());
        divider4.setLayoutResource(R.layout.preference_divider);

        if (preferenceScreen != null) {

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                preferenceScreen.addPreference(divider);
            }

            // Default landing screen
            Preference defaultLandingPagePreference = preferenceScreen
                    .findPreference("preferences.default.landing.page");
            // Reports the landing screen settings view to analytics each time the entry is
            // clicked.
            defaultLandingPagePreference.setOnPreferenceClickListener(preference -> {
                mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.LANDING_SCREEN_SETTINGS_SCREEN,
                        null, null);
                return true;
            });

            // Accepting every value lets the list store it; the summary is refreshed through
            // onSharedPreferenceChanged rather than here.
            defaultLandingPagePreference.setOnPreferenceChangeListener((preference, newValue) -> true);

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                preferenceScreen.addPreference(divider2);
            }

            // Reset warning popups
            mResetWarningPopups = new Preference(getActivity());
            // Built in code rather than XML, so it is appended after the entries the XML resource
            // created.
            mResetWarningPopups.setKey("preferences.reset.popups");
            mResetWarningPopups.setTitle(getResources().getString(R.string.label_reset_warnings_title));
            mResetWarningPopups.setSummary(getResources().getString(R.string.label_reset_warnings_summary));
            mResetWarningPopups.setOnPreferenceClickListener(preference -> {

                // A disabled entry cannot be clicked, so in practice this disables it, showing
                // there is nothing left to reset until a flag changes again.
                mResetWarningPopups.setEnabled(!mResetWarningPopups.isEnabled());

                // These four booleans are the same flags onResume checks to decide whether the
                // entry is enabled.
                SettingsUtils.setShouldShowMobileWarning(getActivity(), true);
                SettingsUtils.setConfirmExit(getActivity(), true);
                SettingsUtils.setConfirmLinkOut(getActivity(), true);
                SettingsUtils.setMatchCentreFeatureInfoDisplayFlag(getActivity(), true);
                SettingsUtils.setMatchCentreFeatureInfoTimestamp(getActivity(), "");

                // Anchored to the activity's content root and restyled to white text on the app's
                // blue background.
                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                        getResources().getString(R.string.label_reset_warnings_confirmation),
                        Snackbar.LENGTH_LONG);

                View sbView = snackbar.getView();
                TextView tv = (TextView) sbView.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                sbView.setBackgroundResource(R.color.zenterex_blue);

                snackbar.show();
                return true;
            });

            preferenceScreen.addPreference(mResetWarningPopups);
            // The fourth divider follows the reset entry only when one of these three flags is
            // already off.
            if (!SettingsUtils.getShouldShowMobileWarning(getActivity())
                    || !SettingsUtils.getConfirmExit(getActivity())
                    || !SettingsUtils.getConfirmLinkOut(getActivity())) {

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    preferenceScreen.addPreference(divider4);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Set the action bar subtitle to whatever is appropriate
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setSubtitle(getResources().getString(R.string.label_settings_interface_title));
        }

        // Set up a listener whenever a key changes
        SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
        // Paired with unregistration in onPause, so landing page changes refresh the summary only
        // while the fragment is resumed.
        if (preferences != null) {
            preferences.registerOnSharedPreferenceChangeListener(this);
        }

        // Enable or disable the reset warning popups preference
        // If the preferences values are at their defaults, show as disabled
        if (SettingsUtils.getShouldShowMobileWarning(getActivity())
                && SettingsUtils.getConfirmExit(getActivity())
                && SettingsUtils.getConfirmLinkOut(getActivity())
                && SettingsUtils.getMatchCentreFeatureInfoDisplayFlag(getActivity())) {
            mResetWarningPopups.setEnabled(false);
        } else {
            // Example: with confirm exit off and the other three flags on, the test above fails
            // and this branch enables the entry.
            mResetWarningPopups.setEnabled(true);
        }

        // Runs on every resume so the summary also reflects changes made while the listener was
        // unregistered.
        setSummaryValue();
    }

    /**
     * Uses the stored landing page number as an index into the list's display entries, so stored
     * value 2 shows the third entry's label as the summary; an index at or past the entry count
     * leaves the summary unchanged. Each call that sets the summary also sends an analytics event
     * and stores the index again.
     */
    private void setSummaryValue() {
        int defaultLandingPage = SettingsUtils.getDefaultLandingPage(getActivity());
        ListPreference defaultLandingPagePreference
                = (ListPreference) findPreference("preferences.default.landing.page");
        if (defaultLandingPagePreference != null) {
            CharSequence[] defaultValues = defaultLandingPagePreference.getEntries();

            if (defaultValues != null && defaultLandingPage < defaultValues.length) {
                // Show the selected landing page as the summary
                defaultLandingPagePreference.setSummary(defaultValues[defaultLandingPage]);

                // Sent on every successful call, so each resume and each landing page change
                // reports the chosen entry's label.
                mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.INTERFACE_SCREEN,
                        defaultValues[defaultLandingPage].toString(), null);
                SettingsUtils.setDefaultLandingPage(getActivity(), defaultLandingPage);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister the listener
        SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();

        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        // Only the landing page key refreshes the summary; changes to every other key are ignored.
        if (key.equals("preferences.default.landing.page")) {
            setSummaryValue();
        }
    }
}
