package com.chartboost.sdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ad SDK, which is not served in a form a Maven build can use. It
 * shows no ads: it keeps which locations hold a cached interstitial or more-apps page, and a show
 * is counted and uses the cached one up.
 */
public class Chartboost {

    public static int interstitialShows, moreAppsShows;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> moreApps = new HashSet<>();

    public static void cacheInterstitial(String location) {
        interstitials.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        interstitialShows++;
        interstitials.remove(location);
    }

    public static void cacheMoreApps(String location) {
        moreApps.add(location);
    }

    public static boolean hasMoreApps(String location) {
        return moreApps.contains(location);
    }

    public static void showMoreApps(String location) {
        moreAppsShows++;
        moreApps.remove(location);
    }
}
