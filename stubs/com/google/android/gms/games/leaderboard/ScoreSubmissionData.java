package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games score submission data: the leaderboard and the score submitted. */
public class ScoreSubmissionData {

    private final String leaderboardId;
    private final Result result;

    ScoreSubmissionData(String leaderboardId, long rawScore) {
        this.leaderboardId = leaderboardId;
        this.result = new Result(rawScore);
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    /** The stand-in keeps one score, the one submitted, for every time span. */
    public Result getScoreResult(int timeSpan) {
        return result;
    }

    public static class Result {
        public final long rawScore;

        Result(long rawScore) {
            this.rawScore = rawScore;
        }
    }
}
