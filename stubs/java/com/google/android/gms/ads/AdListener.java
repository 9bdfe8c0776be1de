/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: the members that the
 * app calls, with no network and no ad shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
