/* Stand-in for Google Play games services: a player's recorded score. */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long mRawScore;

    public LeaderboardScore(long rawScore) {
        mRawScore = rawScore;
    }

    public long getRawScore() {
        return mRawScore;
    }
}
