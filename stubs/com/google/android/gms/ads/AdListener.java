/*
 * Stand-in for the Google Mobile Ads listener (no ad service here). AdView tells it that no ad
 * loaded; the app overrides these callbacks.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
