/*
 * Stand-in for Google Play services (com.google.android.gms), which binds to the Google Play
 * services app of the device: that app can't run here. Only the members the app calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
