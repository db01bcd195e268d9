/*
 * Stand-in for the Google Mobile Ads request (no ad service here): built by its Builder and handed
 * to AdView.loadAd, which loads nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Test devices matter only to a real ad service; none is asked here. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
