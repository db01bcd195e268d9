/*
 * Shows a full-screen ad, then moves on to the first real screen. After a short delay, setupAdView
 * builds an AdView sized to the display. The ad listener decides how long to stay, and a 5 s
 * timeout on the same Handler moves on if neither callback arrives. mRunnable and mTimeoutRunnable
 * hold the pending work, so pause, configuration changes and listener callbacks can cancel or
 * reschedule it. mAdLoaded survives recreation through saved state, and the first-launch flag in
 * SettingsUtils picks the next screen.
 */
package com.zenterex.android.phone.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenterex.android.phone.BuildConfig;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.util.ArrayList;

import net.hockeyapp.android.Tracking;

public class SplashActivity extends DaggerActivity {
    private AdView mAdView;
    private Runnable mRunnable;
    private Runnable mTimeoutRunnable;
    private Handler mHandler;

    @BindView(R.id.splash_holder)
    LinearLayout mSplashHolder;

    /**
     * Saved-state key for mAdLoaded.
     */
    private final String SPLASH_SCREEN_AD_LOADED = "splash_screen_ad_loaded";
    /**
     * Set once an ad has loaded; onResume then leaves at once instead of waiting again.
     */
    private boolean mAdLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mHandler = new Handler();
        // Copies the stored endpoint choice into APIHelper's static flag at startup.
        APIHelper.USE_LIVE = SettingsUtils.getAPIEndpointLive(this);

        if (savedInstanceState != null)
            mAdLoaded = savedInstanceState.getBoolean(SPLASH_SCREEN_AD_LOADED, false);

        // The ad request waits 500 ms, while the 5 s timeout starts counting at the same moment.
        startDelayedAdLoad(500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation rebuilds the ad at the new size and restarts both the load delay and the
        // timeout.
        startDelayedAdLoad(500);
    }

    private void startDelayedAdLoad(long delay) {
        // The holder stays hidden until an ad has loaded.
        mSplashHolder.setVisibility(View.GONE);
        // Cancels earlier runnables first, so a repeated call does not leave two loads or two
        // timeouts pending.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mTimeoutRunnable);
        mRunnable = () -> setupAdView();
        mHandler.postDelayed(mRunnable, delay);
        mTimeoutRunnable = () -> startMainActivityWithoutDelay();
        mHandler.postDelayed(mTimeoutRunnable, 5000);
    }

    private void setupAdView() {
        String adTag = SettingsUtils.getSplashScreenAdTag(this);
        String adTabletTag = SettingsUtils.getSplashScreenAdTagTablet(this);
        // Any non-release build uses the test ad unit ids instead of the stored tags.
        if (!BuildConfig.BUILD_TYPE.equalsIgnoreCase("release")) {
            adTag = "YOUR_TEST_SPLASH_AD_UNIT_ID";
            adTabletTag = "YOUR_TEST_SPLASH_TABLET_AD_UNIT_ID";
        }

        // Large tablets use the tablet tag only when one is set; otherwise the phone tag stays.
        if (Generic.getIsBigTablet(this.getResources()) && !TextUtils.isEmpty(adTabletTag)) {
            adTag = adTabletTag;
        }


        if (!TextUtils.isEmpty(adTag)) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mAdView != null) {
                // Any AdView from an earlier call is destroyed before being replaced.
                mAdView.destroy();
            }
            mAdView = new AdView(this);
            mAdView.setAdUnitId(adTag);
            mAdView.setAdSize(getSplashAdSize());
            mAdView.setLayoutParams(layoutParams);
            mAdView.setAdListener(mAdListener);
            // Clears the holder so only the new AdView is shown.
            mSplashHolder.removeAllViewsInLayout();
            mSplashHolder.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            Log.d("Ads", mAdView.getAdSize().toString());
        } else {
            // No ad tag so just show the splash for 5 seconds
            startMainActivityWithDelay(5000);
        }
    }

    /**
     * Picks the largest listed ad size that fits the screen measured in dp. Candidates run from
     * largest to smallest, portrait before landscape, and the first whose width and height both
     * fit wins. Example: a 1080 by 1920 px screen at density 3 is 360 by 640 dp; 800x1200 through
     * 740x360 fail, and 360x640 fits and is returned.
     */
    private AdSize getSplashAdSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int adWidth = convertToDp(metrics.widthPixels, metrics.density);
        int adHeight = convertToDp(metrics.heightPixels, metrics.density);
        ArrayList<SplashScreenAdSize> sizes = new ArrayList();
        sizes.add(new SplashScreenAdSize(800, 1200));
        sizes.add(new SplashScreenAdSize(1200, 800));
        sizes.add(new SplashScreenAdSize(768, 1024));
        sizes.add(new SplashScreenAdSize(1024, 768));
        sizes.add(new SplashScreenAdSize(600, 900));
        sizes.add(new SplashScreenAdSize(900, 600));
        sizes.add(new SplashScreenAdSize(360, 740));
        sizes.add(new SplashScreenAdSize(740, 360));
        sizes.add(new SplashScreenAdSize(360, 640));
        sizes.add(new SplashScreenAdSize(640, 360));
        sizes.add(new SplashScreenAdSize(320, 533));
        sizes.add(new SplashScreenAdSize(533, 320));
        sizes.add(new SplashScreenAdSize(320, 480));
        sizes.add(new SplashScreenAdSize(480, 320));

        for (SplashScreenAdSize size : sizes) {
            if (adWidth >= size.width && adHeight >= size.height) {
                return size.getAdSize();
            }
        }
        // Used when no candidate fits, even if the screen is smaller than 320 by 480 dp.
        return new SplashScreenAdSize(320, 480).getAdSize();
    }

    @Override
    protected void onResume() {
        Tracking.startUsage(this);
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // Returning after a loaded ad goes straight on; otherwise the timeout, which onPause
        // removed, is posted afresh with a full 5 s.
        if (mAdLoaded)
            startMainActivityWithoutDelay();
        else if (mTimeoutRunnable != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler.postDelayed(mTimeoutRunnable, 5000);
        }
    }

    private void startMainActivityWithDelay(long delay) {
        // Stored in mRunnable so onPause can cancel the pending move.
        mRunnable = () -> startMainActivityWithoutDelay();
        mHandler.postDelayed(mRunnable, delay);
    }

    private void startMainActivityWithoutDelay() {
        Intent intent;
        // With no first-launch mark yet, the user goes to the start-up sport filter; otherwise to
        // MainActivity, with a launch event tracked.
        if (!SettingsUtils.getFirstLaunch(this)) {
            Log.d("PUSH", "disablePush");
            intent = new Intent(SplashActivity.this, StartUpSportFilterActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
            mAnalyticHelper.trackActionOnLaunch();
        }
        SplashActivity.this.startActivity(intent);
        // Finished so that back never returns to the splash.
        SplashActivity.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops pending loads, timeouts and delayed moves while paused; onResume re-posts only the
        // timeout.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mTimeoutRunnable);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps mAdLoaded across recreation; onCreate reads it back.
        outState.putBoolean(SPLASH_SCREEN_AD_LOADED, mAdLoaded);
        super.onSaveInstanceState(outState);
    }

    /*Listener*/
    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);

            if (mSplashHolder != null) {
                mSplashHolder.setVisibility(View.GONE);
            }
            // On failure the timeout is cancelled and the app moves on after 500 ms.
            mHandler.removeCallbacks(mTimeoutRunnable);
            startMainActivityWithDelay(500);

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            if (mSplashHolder != null) {
                mSplashHolder.setVisibility(View.VISIBLE);
            }
            mAdLoaded = true;
            mHandler.removeCallbacks(mTimeoutRunnable);
            // A loaded ad stays on screen for 4 s before the app moves on.
            startMainActivityWithDelay(4000);

        }

    };

    /**
     * Converts pixels to dp, truncating: 1080 px at density 2.625 gives 411.
     */
    public int convertToDp(int size, float density) {
        return (int) (size / density);
    }

    /**
     * Width and height in dp for one candidate ad size.
     */
    private class SplashScreenAdSize {
        int width;
        int height;

        SplashScreenAdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        AdSize getAdSize() {
            // Builds an AdSize with this custom width and height.
            return new AdSize(width, height);
        }
    }
}
