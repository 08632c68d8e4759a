/*
 * Stand-in for Google Play services: the games service of this stand-in runs in the app's process,
 * so it is always available.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
