/*
 * Reports a finished puzzle to Google Play Games for a signed-in player. The puzzle size picks
 * which level achievement to unlock and which step and time leaderboards get scores, with one
 * extra time-based achievement for size 5. Three counting achievements then move up by one. For
 * one resolver type, when the menu has not been up, the player's stored score on one leaderboard
 * is loaded and raised by one, so that leaderboard works as a per-player counter.
 */
package fr.welvalia.games.easytaquin.social;

import android.app.Activity;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.GameHelper;

import fr.welvalia.games.easytaquin.R;

/**
 * Social helper for game
 */
public class SocialHelperForGame extends SocialHelper {

    /**
     * Constructor
     *
     * @param aActivity           The activity
     * @param aListener     The listener to bind
     */
    public SocialHelperForGame(Activity aActivity,
            GameHelper.GameHelperListener aListener) {
        // The superclass builds and sets up the GameHelper; this subclass adds no state of its
        // own.
        super(aActivity, aListener);
    }

    /**
     * When the puzzle is finished
     *
     * @param aPuzzleSize           The size of the puzzle
     * @param aSteps                The number of steps
     * @param aTimeElapsed          The time elapsed
     * @param aResolverType         How the puzzle is finished
     * @param aHasBeenUp            Is the menu have been up ?
     */
    public void onPuzzleFinished(int aPuzzleSize,
            int aSteps,
            long aTimeElapsed,
            int aResolverType,
            boolean aHasBeenUp) {
        // When signed out, nothing runs, not even the asynchronous score load below.
        if (isSignedIn()) {
            // Sizes other than 3, 4 and 5 skip straight to the counting achievements.
            switch (aPuzzleSize) {
                case 3:
                    unlockAchievement(R.string.ach_level_3x3);
                    submitScore(R.string.leaderboard_best_step_for_a_3x3_puzzle, aSteps);
                    submitScore(R.string
                            .leaderboard_best_time_for_a_3x3_puzzle, aTimeElapsed);
                    break;
                case 4:
                    unlockAchievement(R.string.ach_level_4x4);
                    submitScore(R.string.leaderboard_best_step_for_a_4x4_puzzle, aSteps);
                    submitScore(R.string
                            .leaderboard_best_time_for_a_4x4_puzzle, aTimeElapsed);
                    break;
                case 5:
                    unlockAchievement(R.string.ach_level_5x5);
                    submitScore(R.string.leaderboard_best_step_for_a_5x5_puzzle, aSteps);
                    submitScore(R.string
                            .leaderboard_best_time_for_a_5x5_puzzle, aTimeElapsed);
                    // The limit is 60 * 2 * 1000 = 120000 in the same unit as aTimeElapsed, and
                    // the test is strict, so exactly 120000 does not unlock.
                    if (aTimeElapsed < (60 * 2 * 1000)) {
                        unlockAchievement(R.string.ach_f_in_less_than_2_for_5);
                    }
                    break;
                default:
                    // For other size no special things to do
                    break;
            }
            /*
             * Achievement related
             */
            incrementAchievement(R.string.ach_win_over_100);
            // Each call goes through the one-argument overload, so every finished puzzle of any
            // size adds 1.
            incrementAchievement(R.string.ach_win_over_26);
            incrementAchievement(R.string.ach_f_500);

            // Both conditions must hold; any other resolver type, or a menu that has been up,
            // leaves the counter untouched.
            if (aResolverType == 1 && !aHasBeenUp) {
                // The load is asynchronous; the callback runs after this method has returned.
                Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(),
                        mActivity.getString(R.string.leaderboard_n),
                        LeaderboardVariant.TIME_SPAN_ALL_TIME,
                        LeaderboardVariant.COLLECTION_PUBLIC)
                        .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                            @Override
                            public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                                long currentScore;
                                if (result != null && result.getScore() != null
                                        && result.getStatus().getStatusCode()
                                        == GamesStatusCodes.STATUS_OK) {
                                    // For example, a stored raw score of 41 leads to 42 being
                                    // submitted.
                                    currentScore = result.getScore().getRawScore() + 1L;
                                } else {
                                    // A null result, no stored score yet, or a non-OK status all
                                    // start the count at 1.
                                    currentScore = 1L;
                                }
                                // submitScore checks sign-in again when the callback runs, so
                                // signing out before the result arrives drops this submission.
                                submitScore(R.string.leaderboard_n, currentScore);
                            }
                        });
            }
        }
    }
}
