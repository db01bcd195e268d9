/*
 * Hosts one preference screen chosen by a string extra. SettingsActivity launches it with
 * FRAGMENT_STRING set to one of the keys matched in loadFragment. onCreate passes that key on, so
 * the matching fragment fills the settings container and the toolbar gets its title. Back and the
 * home button both lead to a fresh SettingsActivity, because SettingsActivity finishes itself
 * before opening this screen. isLoggedInAuth is a static check on the stored session id and uses
 * no state of the activity.
 */
package com.zenterex.android.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.preferences.AboutPreferenceFragment;
import com.zenterex.android.phone.fragments.preferences.AccountsPreferenceFragment;
import com.zenterex.android.phone.fragments.preferences.InterfacePreferenceFragment;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

public class PreferenceActivity extends BaseActivity {
    /**
     * Intent extra key; its value should be one of the case labels in loadFragment.
     */
    public static final String FRAGMENT_STRING = "fragment_string";

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        // The toolbar is installed as the action bar before loadFragment sets its title.
        initialiseActionBar(mToolBar);
        if (getIntent() != null)
            loadFragment(getIntent().getStringExtra(FRAGMENT_STRING));
    }

    private void loadFragment(String fragmentString) {

        // Each case replaces the container content and tags the fragment with its own key. Any
        // unmatched key falls to the default, which shows the about screen exactly as
        // "preferences.about" does.
        switch (fragmentString) {
            case "preferences.interface":
                getFragmentManager().
                        beginTransaction()
                        .replace(R.id.settings_container, new InterfacePreferenceFragment(), "preferences.interface")
                        .addToBackStack(null)
                        .commit();
                mToolBar.setTitle(R.string.label_interface_title);
                break;
            case "preferences.accounts":
                getFragmentManager().
                        beginTransaction()
                        .replace(R.id.settings_container, new AccountsPreferenceFragment(), "preferences.accounts")
                        .addToBackStack(null)
                        .commit();
                // Only the accounts screen reports a screen view from here.
                mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.ACCOUNT_SETTINGS_SCREEN, null, null);
                mToolBar.setTitle(R.string.label_settings_accounts_title);
                break;
            case "preferences.about":
                getFragmentManager().
                        beginTransaction()
                        .replace(R.id.settings_container, new AboutPreferenceFragment(), "preferences.about")
                        .addToBackStack(null)
                        .commit();
                mToolBar.setTitle(R.string.label_settings_about_title);

                break;
            default:
                getFragmentManager().
                        beginTransaction()
                        .replace(R.id.settings_container, new AboutPreferenceFragment(), "preferences.about")
                        .addToBackStack(null)
                        .commit();
                mToolBar.setTitle(R.string.label_settings_about_title);
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Starts a new settings list instead of popping the back stack, because the
        // SettingsActivity that launched this screen has already finished.
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
        finish();
    }

    public static boolean isLoggedInAuth(Context context) {
        // Logged in means a session id is stored; any non-null value counts.
        if (SettingsUtils.getAccountsConnectSessionId(context) == null) {
            return false;
        }
        return true;
    }
}
