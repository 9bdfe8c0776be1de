/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: the members that the
 * app calls, with no network and no ad shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Counts as loaded once loadAd is called; show() shows nothing and uses the loaded ad up. */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
