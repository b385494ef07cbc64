package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

/** Stand-in for Play Games leaderboards: a submit gives back the score it was given. */
public class Leaderboards {

    /**
     * Stores nothing, unlike Play Games, which records the score; the result only echoes the
     * submitted score with a status set by the connection.
     */
    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        return new PendingResult<>(new SubmitScoreResult(Games.status(client), new ScoreSubmissionData(leaderboardId, score)));
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    public static class SubmitScoreResult extends Result {
        private final ScoreSubmissionData scoreData;

        SubmitScoreResult(Status status, ScoreSubmissionData scoreData) {
            super(status);
            this.scoreData = scoreData;
        }

        public ScoreSubmissionData getScoreData() {
            return scoreData;
        }
    }
}
