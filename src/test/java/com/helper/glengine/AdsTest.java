/*
 * Checks how the ad calls that the engine makes through COpenGLHelper land on the activity and on
 * the ad SDK classes: banner placement and hiding, caching and showing of AdMob and Chartboost
 * interstitials, AppBrain requests and the quit path. Most helper calls post their work to the
 * main looper, so each step runs idle() before asserting.
 */
package com.helper.glengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;
import com.chartboost.sdk.Chartboost;

import org.junit.Test;

public class AdsTest extends GameTestBase {

    @Test
    public void bannerShowsWhereAskedAndHides() {
        // The asserted rules show that gravity codes (1, 2) place the banner centred horizontally
        // at the bottom, with no left alignment.
        COpenGLHelper.showAd(1, 2);
        idle();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_LEFT]);

        COpenGLHelper.hideAd();
        idle();
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
        assertEquals(-1, activity.horizontalGravity);
    }

    @Test
    public void admobInterstitialShowsWhenCachedOrForced() {
        assertFalse(COpenGLHelper.hasCachedAdmobInterstitial());
        COpenGLHelper.cacheAdmobInterstitial();
        idle();
        assertTrue(COpenGLHelper.hasCachedAdmobInterstitial());
        // With the flag true a show happens only while an ad is cached, and it uses the cached ad
        // up. False shows regardless: the count stays 1 after the second true call and reaches 2
        // after the false one.
        COpenGLHelper.showAdmobInterstitial(true);
        idle();
        assertEquals(1, activity.admobInterstitial.shows);
        assertFalse(COpenGLHelper.hasCachedAdmobInterstitial());

        COpenGLHelper.showAdmobInterstitial(true);
        idle();
        assertEquals(1, activity.admobInterstitial.shows);
        COpenGLHelper.showAdmobInterstitial(false);
        idle();
        assertEquals(2, activity.admobInterstitial.shows);
    }

    @Test
    public void chartboostShowsWhenCachedOrForcedAndCachesAgain() {
        // Chartboost counters are static and carry over between tests, so the test compares
        // against the count at its start.
        int shows = Chartboost.interstitialShows;
        // An empty location name is taken as Chartboost's "Default" location.
        COpenGLHelper.cacheChartboostInterstitial("");
        idle();
        assertTrue(Chartboost.hasInterstitial("Default"));
        COpenGLHelper.showChartboostInterstitial("", true);
        idle();
        assertEquals(shows + 1, Chartboost.interstitialShows);
        // Showing a Chartboost interstitial caches the next one for the same location, unlike the
        // AdMob path above.
        assertTrue(COpenGLHelper.hasCachedChartboostInterstitial(""));

        assertFalse(COpenGLHelper.hasCachedChartboostInterstitial("level end"));
        // Nothing is cached for "level end" yet, so the show with true does nothing; the show with
        // false shows and then caches.
        COpenGLHelper.showChartboostInterstitial("level end", true);
        idle();
        assertEquals(shows + 1, Chartboost.interstitialShows);
        COpenGLHelper.showChartboostInterstitial("level end", false);
        idle();
        assertEquals(shows + 2, Chartboost.interstitialShows);
        assertTrue(COpenGLHelper.hasCachedChartboostInterstitial("level end"));

        int moreAppsShows = Chartboost.moreAppsShows;
        COpenGLHelper.cacheChartboostMoreApps();
        idle();
        assertTrue(COpenGLHelper.hasCachedChartboostMoreApps());
        COpenGLHelper.showChartboostMoreApps(true);
        idle();
        assertEquals(moreAppsShows + 1, Chartboost.moreAppsShows);
    }

    @Test
    public void appBrainSettingsOfferWallAndInterstitials() {
        // The settings lookup gives back the supplied default, "3", here.
        assertEquals("3", COpenGLHelper.AppBrainGetSettings("quit_ads", "3"));
        int offerWalls = AppBrain.getAds().offerWallRequests, interstitials = AppBrain.getAds().interstitialRequests;
        COpenGLHelper.AppBrainShowDirectOfferWall();
        COpenGLHelper.AppBrainShowInterstitial();
        // Both the direct and the maybe interstitial call count as interstitial requests, so that
        // count rises by two.
        COpenGLHelper.AppBrainMaybeShowInterstitial();
        idle();
        assertEquals(offerWalls + 1, AppBrain.getAds().offerWallRequests);
        assertEquals(interstitials + 2, AppBrain.getAds().interstitialRequests);
    }

    @Test
    public void exitGameTerminatesEngineAndFinishes() {
        int interstitials = AppBrain.getAds().interstitialRequests;
        // The first ShowAdsOnQuit flag makes ExitGame request one AppBrain interstitial, which the
        // count below checks.
        COpenGLHelper.ShowAdsOnQuit(true, false, false, 0, false);
        COpenGLHelper.ExitGame();
        idle();
        // The AppBrain stand-in shows no quit interstitial, so the game quits at once.
        assertEquals(interstitials + 1, AppBrain.getAds().interstitialRequests);
        assertTrue(renderer.m_gameQuit);

        // The frame after the quit flag is set terminates the engine without rendering, and the
        // posted finish runs on the next idle.
        renderer.onDrawFrame(null);
        assertTrue(engine.terminated);
        assertEquals(0, engine.renders);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dismissedQuitInterstitialQuitsGame() {
        activity.onDismissed();
        assertTrue(renderer.m_gameQuit);
    }
}
