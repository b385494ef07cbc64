package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob interstitial, which is not served in a form a Maven build can use. It
 * shows nothing: loadAd makes it loaded, and a show is counted and unloads it.
 */
public class InterstitialAd {

    public int shows;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // Loaded at once; AdMob loads asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        shows++;
        loaded = false;
    }
}
