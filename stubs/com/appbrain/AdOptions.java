package com.appbrain;

/** Stand-in for AppBrain's interstitial options: it keeps the listener it is given. */
public class AdOptions {

    public InterstitialListener listener;

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }
}
