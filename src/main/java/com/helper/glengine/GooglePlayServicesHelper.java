/*
 * Gives native code static entry points to Google Play Games sign-in, leaderboards, achievements
 * and popup placement. Everything goes through the activity stored by the constructor, which must
 * run before any static call. Each call that needs a signed-in player checks IsSignedIn on the
 * caller's thread and, if that passes, posts the Play Games request to the main looper. A true
 * return only means the request was posted. Outcomes of score submits and achievement loads or
 * updates come back through the result callback classes, which report to native code via
 * SendCustomEvent.
 */
package com.helper.glengine;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.google.android.gms.games.Games;

import hu.appcoder.solitaire.SolitaireActivity;

public class GooglePlayServicesHelper {

    /**
     * Both fields are set by the constructor; a later construction replaces them.
     */
    static SolitaireActivity s_activity = null;
    static GooglePlayServicesHelper s_instance = null;

    public GooglePlayServicesHelper(SolitaireActivity activity) {
        s_activity = activity;
        s_instance = this;
    }

    public static void SignIn() {
        // This is posted without a sign-in check, so it runs even when a player is already signed
        // in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { s_activity.beginUserInitiatedSignIn(); }
        });
    }
    public static void SignOut() {
        if(IsSignedIn()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    s_activity.signOut();
                }
            });
        }
    }

    public static boolean IsSignedIn() {
        return s_activity.isSignedIn();
    }

    public static boolean SubmitScore(final String leaderboardID, final int scoreValue)
    {
        // False means no player is signed in. The outcome of a posted submit arrives later as
        // event 503 or 504.
        if(!IsSignedIn())
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Games.Leaderboards.submitScoreImmediate(s_activity.getApiClient(), leaderboardID,
                        scoreValue).setResultCallback(new MySubmitScoreResultCallback());
            }
        });

        return true;
    }
    public static boolean ShowLeaderboard(final String leaderboardID)
    {
        if(!IsSignedIn())
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {

                // An empty ID opens the list of all leaderboards; any other ID opens that one
                // leaderboard.
                if(leaderboardID.equalsIgnoreCase(""))
                    s_activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(s_activity.getApiClient()), SolitaireActivity.REQUEST_GMS_LEADERBOARD);
                else
                    s_activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(s_activity.getApiClient(), leaderboardID), SolitaireActivity.REQUEST_GMS_LEADERBOARD);
            }
        });

        return true;
    }
    public static boolean LoadAchievements()
    {
        if(!IsSignedIn())
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // The false argument leaves forceReload off. Results arrive as events 505, 506 or
                // 507.
                Games.Achievements.load(s_activity.getApiClient(), false).setResultCallback(new MyLoadAchievementsResultCallback());
            }
        });

        return true;
    }
    public static boolean RevealAchievement(final String achievementID)
    {
        if(!IsSignedIn())
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Reveal, unlock and increment share one callback, which reports success or
                // failure along with the achievement ID.
                Games.Achievements.revealImmediate(s_activity.getApiClient(), achievementID).setResultCallback(new MyUpdateAchievementResultCallback());
            }
        });

        return true;
    }
    public static boolean UnlockAchievement(final String achievementID)
    {
        if(!IsSignedIn())
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Games.Achievements.unlockImmediate(s_activity.getApiClient(), achievementID).setResultCallback(new MyUpdateAchievementResultCallback());
            }
        });

        return true;
    }
    public static boolean IncrementAchievement(final String achievementID, final int numSteps)
    {
        if(!IsSignedIn())
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Games.Achievements.incrementImmediate(s_activity.getApiClient(), achievementID, numSteps).setResultCallback(new MyUpdateAchievementResultCallback());
            }
        });

        return true;
    }
    public static boolean ShowAchievements()
    {
        if(!IsSignedIn())
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                s_activity.startActivityForResult(Games.Achievements.getAchievementsIntent(s_activity.getApiClient()), SolitaireActivity.REQUEST_GMS_ACHIEVEMENTS);
            }
        });

        return true;
    }
    public static void ShowPopupGravity(final int horizontalGravity, final int verticalGravity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                int gravity = 0;
                // Codes 0, 1 and 2 mean left, centre and right here, and top, centre and bottom
                // below. Other values add nothing for that axis; for example, (1, 2) gives
                // CENTER_HORIZONTAL | BOTTOM.
                switch (horizontalGravity) {
                    case 0:
                        gravity |= Gravity.LEFT;
                        break;
                    case 1:
                        gravity |= Gravity.CENTER_HORIZONTAL;
                        break;
                    case 2:
                        gravity |= Gravity.RIGHT;
                        break;
                }

                switch (verticalGravity) {
                    case 0:
                        gravity |= Gravity.TOP;
                        break;
                    case 1:
                        gravity |= Gravity.CENTER_VERTICAL;
                        break;
                    case 2:
                        gravity |= Gravity.BOTTOM;
                        break;
                }

                // This is checked on the main thread when the post runs, not at call time. A
                // disconnected client leaves the popup gravity unchanged.
                if (s_activity.getApiClient().isConnected())
                    Games.setGravityForPopups(s_activity.getApiClient(), gravity);
            }
        });
    }
}
