/*
 * Top-level settings menu where each row opens its own screen from onClick. The interface,
 * accounts and about rows open PreferenceActivity with a key naming the fragment and then finish
 * this activity; PreferenceActivity's back action starts a new instance of this one. The other
 * rows keep this activity underneath. A one-time fade animation draws attention to the
 * notifications row, guarded by a flag in SettingsUtils. Flurry sessions follow onStart and
 * onStop, and HockeyApp usage tracking follows onResume and onPause.
 */
package com.zenterex.android.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flurry.android.FlurryAgent;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import javax.inject.Inject;

import net.hockeyapp.android.Tracking;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Inject
    AppData mAppData;

    @BindView(R.id.settings_sports_filter)
    LinearLayout mFilter;

    @BindView(R.id.settings_interface)
    LinearLayout mInterface;
    @BindView(R.id.settings_accounts)
    LinearLayout mAccounts;
    @BindView(R.id.settings_about)
    LinearLayout mAbout;
    @BindView(R.id.settings_faqs)
    LinearLayout mFAQs;

    @BindView(R.id.settings_notifications)
    LinearLayout mNotifications;

    @BindView(R.id.settings_reminders)
    LinearLayout mReminders;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_toolbar);
        initialiseActionBar(mToolBar);
        setActionBarTitle(getString(R.string.action_pref), "");
        mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.SETTINGS_SCREEN, null, null);
        // Every row routes to the single onClick below, which dispatches by view id.
        mFilter.setOnClickListener(this);
        mInterface.setOnClickListener(this);
        mAccounts.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mFAQs.setOnClickListener(this);
        mNotifications.setOnClickListener(this);
        mReminders.setOnClickListener(this);

        // Highlight the notifications entry until it has been seen once
        if(!SettingsUtils.getFirstClickSettingsNotifications(this)) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_out_animation);
            mNotifications.setAnimation(animation);
            // The flag is set as soon as the animation starts, so the highlight plays only on the
            // first creation of this screen, whether or not the row is tapped.
            SettingsUtils.setFirstClickSettingsNotifications(this,true);
        }
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.settings_interface:
                intent = new Intent(this, PreferenceActivity.class);
                // The key should match a case in PreferenceActivity.loadFragment; any other key
                // shows the about screen.
                intent.putExtra(PreferenceActivity.FRAGMENT_STRING, "preferences.interface");
                startActivity(intent);
                // Finished so that only one settings menu exists; PreferenceActivity starts a new
                // one on back.
                finish();
                break;
            case R.id.settings_sports_filter:
                // Opened on top of this activity, so back returns here without a restart.
                intent = new Intent(this, SportFilterActivity.class);
                startActivity(intent);
                break;
            case R.id.settings_accounts:
                intent = new Intent(this, PreferenceActivity.class);
                intent.putExtra(PreferenceActivity.FRAGMENT_STRING, "preferences.accounts");
                startActivity(intent);
                finish();
                break;
            case R.id.settings_about:
                intent = new Intent(this, PreferenceActivity.class);
                intent.putExtra(PreferenceActivity.FRAGMENT_STRING, "preferences.about");
                startActivity(intent);
                finish();
                break;
            case R.id.settings_faqs:
                intent = new Intent(this, FAQActivity.class);
                startActivity(intent);
                break;
            case R.id.settings_notifications:
                intent = new Intent(this, NotificationsActivity.class);
                startActivity(intent);

                // Stops the highlight on first use; the flag set again here is already true after
                // onCreate.
                mNotifications.clearAnimation();
                SettingsUtils.setFirstClickSettingsNotifications(this,true);

                break;
            case R.id.settings_reminders:
                intent = new Intent(this, RemindersActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            // Returning false lets other handlers process items other than home.
            return false;
        }
        onBackPressed();
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session spans onStart to onStop, so each visible period is counted.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        // Usage tracking runs only while the activity is in the foreground.
        Tracking.startUsage(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Tracking.stopUsage(this);
        super.onPause();
    }
}
