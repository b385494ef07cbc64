/*
 * Checks the Games bridge in GooglePlayServicesHelper on a started activity. Every call is refused
 * with false while signed out; once signed in, the calls are queued and report back to the engine
 * as numbered events. Each recorded event is a string of the event code, two texts and a number.
 * Signing out through activity.signOut before idle() makes calls that are already queued fail.
 */
package com.helper.glengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;

import com.google.android.gms.games.Games;

import hu.appcoder.solitaire.SolitaireActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class GamesServicesTest extends GameTestBase {

    private void signIn() {
        // Sign-in is posted to the main looper, so idle() must run before the client counts as
        // signed in.
        GooglePlayServicesHelper.SignIn();
        idle();
    }

    @Test
    public void signInAndOutAndCallsRefusedWhileSignedOut() {
        assertFalse(GooglePlayServicesHelper.IsSignedIn());
        assertFalse(GooglePlayServicesHelper.SubmitScore("board", 1));
        assertFalse(GooglePlayServicesHelper.ShowLeaderboard(""));
        assertFalse(GooglePlayServicesHelper.LoadAchievements());
        assertFalse(GooglePlayServicesHelper.RevealAchievement("a"));
        assertFalse(GooglePlayServicesHelper.UnlockAchievement("a"));
        assertFalse(GooglePlayServicesHelper.IncrementAchievement("a", 1));
        assertFalse(GooglePlayServicesHelper.ShowAchievements());

        signIn();
        assertTrue(GooglePlayServicesHelper.IsSignedIn());
        GooglePlayServicesHelper.SignOut();
        idle();
        assertFalse(GooglePlayServicesHelper.IsSignedIn());
    }

    @Test
    public void submitScoreReportsSuccessAndFailure() {
        signIn();
        // True only means the submit was queued; the outcome arrives later as an event.
        assertTrue(GooglePlayServicesHelper.SubmitScore("board", 1234));
        idle();
        // Signed out before the queued submit runs, so it fails.
        GooglePlayServicesHelper.SubmitScore("board", 99);
        activity.signOut();
        idle();
        // The failed event carries no board name and 0.0 as its number.
        assertEquals(Arrays.asList("503 GooglePlayServices_submitscore_succeeded board 1234.0",
                "504 GooglePlayServices_submitscore_failed  0.0"), engine.events);
    }

    @Test
    public void showLeaderboardOneOrAll() {
        signIn();
        ShadowActivity shadow = shadowOf(activity);
        // A named board opens that board's screen with its id as an extra; an empty name opens the
        // list of all boards.
        GooglePlayServicesHelper.ShowLeaderboard("board");
        idle();
        ShadowActivity.IntentForResult one = shadow.getNextStartedActivityForResult();
        assertEquals(SolitaireActivity.REQUEST_GMS_LEADERBOARD, one.requestCode);
        assertEquals("board", one.intent.getStringExtra("leaderboardId"));
        GooglePlayServicesHelper.ShowLeaderboard("");
        idle();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadow.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void achievementUpdatesAndLoadReportEvents() {
        signIn();
        // Each update reports its success in order. The load then reports a 505 event and a 506
        // event for each achievement, in the same order.
        GooglePlayServicesHelper.UnlockAchievement("first win");
        GooglePlayServicesHelper.RevealAchievement("streak");
        GooglePlayServicesHelper.IncrementAchievement("games played", 5);
        GooglePlayServicesHelper.LoadAchievements();
        idle();
        assertEquals(Arrays.asList(
                "508 GooglePlayServices_achievement_update_succeeded first win 0.0",
                "508 GooglePlayServices_achievement_update_succeeded streak 0.0",
                "508 GooglePlayServices_achievement_update_succeeded games played 0.0",
                "505 first win first win 1.0",
                "506 first win unlocked 1.0",
                "505 streak streak 0.0",
                "506 streak revealed 1.0",
                "505 games played games played 5.0",
                "506 games played hidden 100.0"), engine.events);

        engine.events.clear();
        // This increment runs while the client is still signed in, so it succeeds. The unlock and
        // load queued after it run after signOut and fail.
        GooglePlayServicesHelper.IncrementAchievement("games played", 95);
        idle();
        GooglePlayServicesHelper.UnlockAchievement("streak");
        GooglePlayServicesHelper.LoadAchievements();
        activity.signOut();
        idle();
        assertEquals(Arrays.asList("508 GooglePlayServices_achievement_update_succeeded games played 0.0",
                "509 GooglePlayServices_achievement_update_failed streak 0.0",
                "507 GooglePlayServices_achievements_load_failed  0.0"), engine.events);
    }

    @Test
    public void showAchievementsAndPopupGravity() {
        signIn();
        GooglePlayServicesHelper.ShowAchievements();
        // Gravity codes 1 and 2 map to centred horizontally at the bottom, as they do for the
        // banner.
        GooglePlayServicesHelper.ShowPopupGravity(1, 2);
        idle();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SolitaireActivity.REQUEST_GMS_ACHIEVEMENTS, shown.requestCode);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shown.intent.getAction());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Games.popupGravity);

        // This call is queued but runs after signOut, so the gravity keeps its earlier value.
        GooglePlayServicesHelper.ShowPopupGravity(0, 0);
        activity.signOut();
        idle();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Games.popupGravity);
    }
}
