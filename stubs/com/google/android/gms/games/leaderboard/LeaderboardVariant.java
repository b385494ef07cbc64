package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games leaderboard variants: the all-time span. */
public class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
}
