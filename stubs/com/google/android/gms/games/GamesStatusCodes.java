/* Stand-in for Google Play games services: the status codes the app reads. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
}
