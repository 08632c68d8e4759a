/* Stand-in for Google Analytics' tracker: each hit is written to the log. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private boolean mAdvertisingIdCollection;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mAdvertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Log.i("Analytics", mTrackingId + (mAdvertisingIdCollection ? " (ad id) " : " ") + params);
    }
}
