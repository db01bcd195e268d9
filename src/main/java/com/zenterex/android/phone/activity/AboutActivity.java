/*
 * Shows the about settings under a toolbar whose home button closes the screen. onCreate sets the
 * layout and title, hands the toolbar to initialiseActionBar, and adds the preference fragment
 * only on a fresh start.
 */
package com.zenterex.android.phone.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.preferences.AboutPreferenceFragment;

/**
 * About screen: a toolbar over the about
 * preferences, AboutPreferenceFragment.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the toolbar and the settings_container that the next steps look up.
        setContentView(R.layout.activity_preference);
        setActionBarTitle(getString(R.string.label_settings_about_title), "");
        initialiseActionBar((Toolbar) findViewById(R.id.toolbar));

        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // Uses the platform fragment manager, so AboutPreferenceFragment must be a platform
            // fragment; replace swaps out anything already in the container.
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new AboutPreferenceFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and just finishes the activity;
        // every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
