package com.google.android.gms.common.api;

/** Stand-in for Google Play services' call result: the status that each result carries. */
public abstract class Result {

    private final Status status;

    protected Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
