/*
 * Stand-in for Google Play games services' leaderboards: each leaderboard keeps the last score
 * that the signed-in player submitted to it.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

public class Leaderboards {
    public interface LoadPlayerScoreResult {
        Status getStatus();

        /** The player's score, null when none was recorded. */
        LeaderboardScore getScore();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // Each call overwrites, so a lower score replaces a higher one; Play games services keeps
        // the player's best.
        client.getStore().edit().putLong("score:" + leaderboardId, score).apply();
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        // span and leaderboardCollection are ignored; the service scores per time span and
        // collection.
        String key = "score:" + leaderboardId;
        final LeaderboardScore score = client.getStore().contains(key)
                ? new LeaderboardScore(client.getStore().getLong(key, 0)) : null;
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public LeaderboardScore getScore() {
                return score;
            }
        });
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("leaderboard_id", leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
