/* Stand-in for Google Play services: the status of a call. */
package com.google.android.gms.common.api;

public class Status {
    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
