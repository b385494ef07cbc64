package com.google.android.gms.games;

/** Stand-in for Play Games status codes: success, and the code for a client that is not connected. */
public class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
}
