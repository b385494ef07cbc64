package com.google.android.gms.games;

/**
 * Stand-in for Play Games status codes: success, the code for a client that is not connected, and
 * the success code of an increment that unlocked its achievement.
 */
public class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
    public static final int STATUS_ACHIEVEMENT_UNLOCKED = 3003;
}
