/*
 * Stand-in for Google Play services' client. The games service it connects to runs in the app's
 * process: what the device's player signed in to, unlocked and scored is kept in a preferences
 * file, as the service would keep it for the account.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;

public class GoogleApiClient {
    /** Set once the player has chosen to sign in on this device, cleared on sign-out. */
    public static final String KEY_SIGNED_IN = "signed_in";

    private final SharedPreferences mStore;
    private boolean mConnected;

    public GoogleApiClient(Context context) {
        mStore = context.getSharedPreferences("games_service", Context.MODE_PRIVATE);
    }

    /** The service's records for the device's player. */
    public SharedPreferences getStore() {
        return mStore;
    }

    /** Connects with the account the player signed in with, if any. */
    public void connect() {
        // Connects at once with no callbacks; Play services connects asynchronously.
        mConnected = mStore.getBoolean(KEY_SIGNED_IN, false);
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
