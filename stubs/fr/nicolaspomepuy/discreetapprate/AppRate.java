/*
 * Replacement for the discreet-app-rate library (not served): a rate-this-app prompt shown at the
 * bottom of an activity. checkAndShow() counts a launch in SharedPreferences and, once the launches
 * reach the number that the retry policy sets (and neverShowAgain() was not called), shows the
 * view after the delay and tells the listener (onRateAppShowing). A click on the view tells
 * onRateAppClicked; hide() removes it and tells onRateAppDismissed. The counts are kept per app,
 * so every AppRate.with(...) instance shares them.
 */
package fr.nicolaspomepuy.discreetapprate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AppRate {

    private static final String TAG = "AppRate";
    private static final String PREFS = "app_rate";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_TIMES_SHOWN = "times_shown";
    private static final String KEY_NEVER_SHOW_AGAIN = "never_show_again";

    public interface OnShowListener {
        void onRateAppShowing(AppRate appRate, View parent);

        void onRateAppClicked();

        void onRateAppDismissed();
    }

    private final Activity mActivity;
    private final SharedPreferences mPrefs;
    private long mDelayMs;
    private int mInitialLaunchCount;
    private RetryPolicy mRetryPolicy = RetryPolicy.INCREMENTAL;
    private int mViewResId;
    private OnShowListener mListener;
    private boolean mDebug;
    private View mView;

    private AppRate(Activity activity) {
        mActivity = activity;
        mPrefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public static AppRate with(Activity activity) {
        return new AppRate(activity);
    }

    public AppRate delay(long delayMs) {
        mDelayMs = delayMs;
        return this;
    }

    public AppRate initialLaunchCount(int initialLaunchCount) {
        mInitialLaunchCount = initialLaunchCount;
        return this;
    }

    public AppRate retryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    /** The layout of the prompt; without one a plain text prompt is shown. */
    public AppRate view(int layoutResId) {
        mViewResId = layoutResId;
        return this;
    }

    public AppRate listener(OnShowListener listener) {
        mListener = listener;
        return this;
    }

    /** Logs the counts as they change. */
    public AppRate debug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public void checkAndShow() {
        int launches = mPrefs.getInt(KEY_LAUNCHES, 0) + 1;
        mPrefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        int timesShown = mPrefs.getInt(KEY_TIMES_SHOWN, 0);
        int needed = mRetryPolicy.launchesBeforeShowing(timesShown, mInitialLaunchCount);
        log("launch " + launches + ", shown " + timesShown + " time(s), next at " + needed);
        if (!mPrefs.getBoolean(KEY_NEVER_SHOW_AGAIN, false) && launches >= needed) {
            new Handler(Looper.getMainLooper()).postDelayed(this::show, mDelayMs);
        }
    }

    public void neverShowAgain() {
        mPrefs.edit().putBoolean(KEY_NEVER_SHOW_AGAIN, true).apply();
        log("never show again");
    }

    public void hide() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            mView = null;
            if (mListener != null) {
                mListener.onRateAppDismissed();
            }
        }
    }

    /** The replacement keeps no usage statistics; monitoring only marks the span in the log. */
    public void startMonitoring() {
        log("monitoring started");
    }

    public void endMonitoring() {
        log("monitoring ended");
    }

    private void show() {
        if (mActivity.isFinishing() || mView != null) {
            return;
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (mViewResId != 0) {
            mView = LayoutInflater.from(mActivity).inflate(mViewResId, content, false);
        } else {
            TextView text = new TextView(mActivity);
            text.setText("Rate this app");
            mView = text;
        }
        mView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onRateAppClicked();
            }
        });
        content.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPrefs.edit().putInt(KEY_TIMES_SHOWN, mPrefs.getInt(KEY_TIMES_SHOWN, 0) + 1).apply();
        log("shown");
        if (mListener != null) {
            mListener.onRateAppShowing(this, mView);
        }
    }

    private void log(String message) {
        if (mDebug) {
            Log.d(TAG, message);
        }
    }
}
