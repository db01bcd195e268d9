/*
 * Stand-in for the Google Mobile Ads banner view (ads are not served here). It is an empty view:
 * loadAd loads nothing and tells its AdListener, on the main thread, that no ad was filled, so the
 * screens that wait for an ad go on.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /** The error code passed to onAdFailedToLoad: the request was fine but no ad was filled. */
    private static final int ERROR_NO_FILL = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "no ad for unit " + mAdUnitId + " (ads are not served here)");
        mHandler.post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(ERROR_NO_FILL);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    /** A destroyed view reports nothing more. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
