package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services client, which is not served in a form a Maven build can
 * use. It signs in without an account prompt: connect and disconnect only set its state.
 */
public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        // Real connect completes asynchronously.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
