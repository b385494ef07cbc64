package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK, which is not served in a form a Maven build can use. There are
 * no ads to show here: each request is counted and answers that nothing was shown, and there are
 * no remote settings, so each setting reads as its default.
 */
public class AppBrain {

    private static final Ads ADS = new Ads();
    private static final Settings SETTINGS = new Settings();

    public static Ads getAds() {
        return ADS;
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static class Ads {
        public int offerWallRequests, interstitialRequests;

        public void showOfferWall(Context context) {
            offerWallRequests++;
        }

        public boolean showInterstitial(Context context) {
            return showInterstitial(context, null);
        }

        public boolean showInterstitial(Context context, AdOptions options) {
            interstitialRequests++;
            // Always false here; the real SDK reports whether an ad was shown.
            return false;
        }

        public boolean maybeShowInterstitial(Context context) {
            return showInterstitial(context, null);
        }

        public boolean maybeShowInterstitial(Context context, AdOptions options) {
            return showInterstitial(context, options);
        }
    }

    public static class Settings {
        public String get(String key, String defaultValue) {
            return defaultValue;
        }
    }
}
