package com.google.android.gms.ads;

/** Stand-in for the AdMob ad request, which is not served in a form a Maven build can use. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
