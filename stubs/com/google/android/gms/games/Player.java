/* Stand-in for Google Play games services: the signed-in player. */
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    private final String mPlayerId;
    private final String mDisplayName;

    public Player(String playerId, String displayName) {
        mPlayerId = playerId;
        mDisplayName = displayName;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /** No picture host here: the player has no picture. */
    public Uri getIconImageUri() {
        return null;
    }
}
