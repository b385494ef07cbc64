package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play Games services, which is not served in a form a Maven build can use and
 * is not rebuilt: calls succeed while the client is connected and fail with another status code
 * while it is not.
 */
public class Games {

    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static int popupGravity;

    public static void setGravityForPopups(GoogleApiClient client, int gravity) {
        popupGravity = gravity;
    }

    public static Status status(GoogleApiClient client) {
        // Real calls on a disconnected client throw IllegalStateException instead.
        return new Status(client.isConnected() ? GamesStatusCodes.STATUS_OK
                : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
    }
}
