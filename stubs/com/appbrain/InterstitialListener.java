package com.appbrain;

/** Stand-in for AppBrain's interstitial listener: told when an interstitial is dismissed. */
public interface InterstitialListener {
    void onDismissed();
}
