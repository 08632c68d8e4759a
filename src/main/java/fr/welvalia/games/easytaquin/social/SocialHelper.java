package fr.welvalia.games.easytaquin.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.GameHelper;

import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;

/**
 * Base wrapper around GameHelper; subclasses add screen-specific behaviour. Every write to
 * achievements or leaderboards is skipped when the user is not signed in.
 */
public abstract class SocialHelper {
    /**
     * Request codes passed to startActivityForResult; results come back through onActivityResult
     * and are forwarded to GameHelper.
     */
    private final static int REQUEST_ACHIEVEMENTS = 5000;
    private final static int REQUEST_LEADERBOARD = 5001;
    private final static int REQUEST_ALL_LEADERBOARD = 5002;

    /**
     * Activity
     */
    protected final Activity mActivity;

    /**
     * The helper
     */
    protected final GameHelper mGameHelper;

    /**
     * Constructor
     * @param aActivity                 Activity
     * @param aGameHelperListener       Game helper
     */
    public SocialHelper(Activity aActivity,
                        GameHelper.GameHelperListener aGameHelperListener) {
        mActivity = aActivity;
        // The helper is built here so each subclass gets its own GameHelper bound to this
        // activity, limited to the games client.
        mGameHelper = new GameHelper(mActivity, GameHelper.CLIENT_GAMES);
        // setup must run before onStart, since onStart on the helper expects it to be configured
        // with the listener.
        mGameHelper.setup(aGameHelperListener);
    }

    /*
    =================================
     STATIC method
    =================================
     */

    /**
     * Can we use Google Games Services
     * @param aContext      The context
     * @return  true if we can
     */
    public static boolean canUseGS(Context aContext) {
        // Only SUCCESS counts; any other status, including ones the user could resolve by
        // updating, is treated as unusable.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(aContext)
                == ConnectionResult.SUCCESS;
    }


    /*
    =================================
     ACTIVITY LIFECYCLE
    =================================
     */

    /**
     * Call when the activity is started
     * @param aActivity         The activity where the method is called
     */
    public void onStart(Activity aActivity) {
        mGameHelper.onStart(aActivity);
    }

    /**
     * Call when the activity is stopped
     * @param aActivity         The activity where the method is called
     */
    public void onStop(Activity aActivity) {
        // The activity argument is not needed here; GameHelper.onStop takes none.
        mGameHelper.onStop();
    }

    /**
     * Call when some activity result is received
     * @param request           the request code
     * @param response          the response code
     * @param data              data
     */
    public void onActivityResult(int request, int response, Intent data) {
        // Must be forwarded from the hosting activity so GameHelper can finish sign-in resolution
        // flows.
        mGameHelper.onActivityResult(request, response, data);
    }


    /**
     * GOOGLE API CLIENT FOR GS
     * @return the client
     */
    protected GoogleApiClient getApiClient() {
        return mGameHelper.getApiClient();
    }

    /**
     * Is the user sign in ?
     * @return  true if yes
     */
    public boolean isSignedIn() {
        return mGameHelper.isSignedIn();
    }

    /**
     * Sign out
     */
    public void signOut() {
        mGameHelper.signOut();
    }

    /**
     * Unlock achievement
     * @param aAchievementId        achievement id
     */
    protected void unlockAchievement(int aAchievementId) {
        if (isSignedIn()) {
            // The achievement id is a string resource id, so it is resolved to the real id through
            // the activity.
            Games.Achievements.unlock(getApiClient(), mActivity.getString(aAchievementId));
        }
    }

    /**
     * Increment achievement
     * @param aAchievementId        achievement id
     */
    protected void incrementAchievement(int aAchievementId) {
        incrementAchievement(aAchievementId, 1);
    }

    /**
     * Increment achievement
     * @param aAchievementId        achievement id
     * @param aByHowMuch    The amount to increment of
     */
    protected void incrementAchievement(int aAchievementId, int aByHowMuch) {
        // Silently does nothing when signed out; increments made offline are lost, not queued.
        if (isSignedIn()) {
            Games.Achievements.increment(getApiClient(),
                    mActivity.getString(aAchievementId),
                    aByHowMuch);
        }
    }

    /**
     * Submit an score
     * @param aLeaderboardId        the id of the leaderboard
     * @param aScore        the score to submit
     */
    protected void submitScore(int aLeaderboardId, long aScore) {
        if (isSignedIn()) {
            Games.Leaderboards.submitScore(getApiClient(),
                    mActivity.getString(aLeaderboardId),
                    aScore);
        }
    }

    /**
     * Display the score of a leaderboard
     * @param aLeaderboardId        The ID of the laderboard to show
     */
    public void showLeaderboard(int aLeaderboardId) {
        // No sign-in check here: callers must ensure the client is connected before showing a
        // leaderboard.
        mActivity.startActivityForResult(
                Games.Leaderboards.getLeaderboardIntent(
                        getApiClient(),
                        mActivity.getString(aLeaderboardId)),
                REQUEST_LEADERBOARD);
    }

    /**
     * Display all leaderboards
     */
    public void showAllLeaderboards() {
        mActivity.startActivityForResult(
                Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
                REQUEST_ALL_LEADERBOARD);
    }

    /**
     * Display achievements
     */
    protected void showAchievements() {
        mActivity.startActivityForResult(
                Games.Achievements.getAchievementsIntent(getApiClient()),
                REQUEST_ACHIEVEMENTS);
    }

    /**
     * Get the current player
     * @return a player
     */
    protected Player getCurrentPlayer() {
        // Assumes a connected client; the list helper handles a null player by showing a default
        // name.
        return Games.Players.getCurrentPlayer(getApiClient());
    }

    /**
     * Try to sign in automatically
     */
    public void autoConnect() {
        // Only starts the flow when not already signed in, so repeated calls do not restart
        // sign-in.
        if (!isSignedIn()) {
            // Not signe in
            EasyTrackerHelper.onSignInAuto(mActivity);
            mGameHelper.beginUserInitiatedSignIn();
        }
    }

    /**
     * Do not try to auto sign
     */
    public void disableAutoSignin() {
        // Zero attempts stops GameHelper from signing in on its own at start.
        mGameHelper.setMaxAutoSignInAttempts(0);
    }
}
