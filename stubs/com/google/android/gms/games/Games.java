/*
 * Stand-in for Google Play games services. The service runs in the app's process and keeps the
 * signed-in player's achievements and scores in the client's store; its screens are intents that
 * nothing on this device answers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final PlayersApi Players = new PlayersApi();

    public static final class AchievementsApi {
        public void unlock(GoogleApiClient client, String id) {
            client.getStore().edit().putBoolean("achievement:" + id, true).apply();
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            String key = "achievement_steps:" + id;
            // Steps add up without cap or unlock here; the real service caps them and unlocks at
            // the total.
            client.getStore().edit().putInt(key, client.getStore().getInt(key, 0) + numSteps).apply();
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class PlayersApi {
        /** The local player once signed in, else null. */
        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? new Player("local_player", "Local player") : null;
        }
    }
}
