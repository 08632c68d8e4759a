/*
 * Stand-in for the games sign-in helper (basegameutils): a user-initiated sign-in signs the
 * device's local player in at once, as there is no account picker here; start tells the listener
 * whether the player is signed in.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 0x01;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;
    private int mMaxAutoSignInAttempts = 3;

    public GameHelper(Activity activity, int clientsToUse) {
        mGoogleApiClient = new GoogleApiClient(activity);
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    /** Connects with the player's account unless automatic sign-in is turned off. */
    public void onStart(Activity activity) {
        if (mMaxAutoSignInAttempts > 0) {
            mGoogleApiClient.connect();
        }
        // The listener hears at once, inside this call; the real helper calls it later, once the
        // connection completes.
        notifyListener();
    }

    public void onStop() {
        mGoogleApiClient.disconnect();
    }

    /** No sign-in screen is ever started here, so no result is for this helper. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient.isConnected();
    }

    public void signOut() {
        mGoogleApiClient.getStore().edit().putBoolean(GoogleApiClient.KEY_SIGNED_IN, false).apply();
        mGoogleApiClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        mGoogleApiClient.getStore().edit().putBoolean(GoogleApiClient.KEY_SIGNED_IN, true).apply();
        mGoogleApiClient.connect();
        notifyListener();
    }

    public void setMaxAutoSignInAttempts(int max) {
        mMaxAutoSignInAttempts = max;
    }

    private void notifyListener() {
        if (isSignedIn()) {
            mListener.onSignInSucceeded();
        } else {
            mListener.onSignInFailed();
        }
    }
}
