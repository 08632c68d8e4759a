package fr.welvalia.games.easytaquin.social;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.GameHelper;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.Settings;
import fr.welvalia.games.easytaquin.activities.ListActivity;
import fr.welvalia.games.easytaquin.util.AnimationHelper;
import fr.welvalia.games.easytaquin.util.EasyTrackerHelper;

/**
 * Social helper for landing page
 */
public class SocialHelperForList extends SocialHelper implements View.OnClickListener {

    /**
     * Settings
     */
    private final Settings mSettings;

    /**
     * Number of times the social menu stays hidden before being displayed again
     */
    private final static int NUMBER_OF_TRY_BETWEEN_SIGN_IN_MENU_DISPLAY = 500;

    /**
     * The container that will hold social panel
     */
    private ViewGroup mContainer;

    /**
     * The view with achievements button
     */
    private View mButtonViewAch;

    /**
     * The view with leader board button
     */
    private View mButtonViewBoard;

    /**
     * The container with the player's info
     */
    private View mPlayerInfoContainer;

    /**
     * The text view containing the player's name
     */
    private TextView mPlayerName;

    /**
     * The image view containing the player's picture
     */
    private ImageView mPlayerPict;

    /**
     * Keeps the current logged player
     */
    private Player mCurrentPlayer;

    /**
     * Is the panel currently shown ?
     */
    private boolean mIsShown;

    /**
     * Constructor
     *
     * @param aActivity           The activity
     * @param aListener     The listener to bind
     */
    public SocialHelperForList(Activity aActivity,
            GameHelper.GameHelperListener aListener) {
        super(aActivity, aListener);
        mSettings = new Settings(mActivity);
    }

    /**
     * Can we show the social network menu
     * @return   true if yes
     */
    private boolean canIShowSocial() {
        // The counter in settings is how many more launches keep the panel hidden; it drops by one
        // on each check while positive.
        int value = mSettings.getShowSocialMenuRemaining();
        boolean result;
        // Zero or a negative value means the panel may be shown.
        if (value <= 0) {
            result = true;
        } else {
            // Checking has a side effect: every hidden call uses up one of the remaining launches.
            mSettings.setShowSocialMenuRemaining(value - 1);
            result = false;
        }
        return result;
    }

    /**
     * Hide the menu
     * @param aAnimated         Animated or not
     * @param aResetCounter     Should we reset the counter
     */
    private void hide(boolean aAnimated, boolean aResetCounter) {
        if (aResetCounter) {
            // Hiding by hand resets the counter, so the panel stays hidden for the next 500
            // checks.
            mSettings.setShowSocialMenuRemaining(NUMBER_OF_TRY_BETWEEN_SIGN_IN_MENU_DISPLAY);
        }
        if (aAnimated) {
            AnimationHelper.collapse(mContainer);
        } else {
            // Non-animated path sets GONE directly, used while inflating so no animation runs at
            // startup.
            mContainer.setVisibility(View.GONE);
        }
        mIsShown = false;
    }

    /**
     * Show the menu
     * @param aAnimated         Animated or not
     */
    private void show(boolean aAnimated) {
        // Showing sets the counter to zero so the panel keeps showing on later launches until
        // hidden again.
        mSettings.setShowSocialMenuRemaining(0);
        if (aAnimated) {
            AnimationHelper.expand(mContainer);
        } else {
            mContainer.setVisibility(View.VISIBLE);
        }
        mIsShown = true;
    }

    /*
    ===========================================
    EVENTS NOTIFICATIONS
    ===========================================
     */

    /**
     * Nofify that the social menu has been clicked
     */
    public void onMenuSocialClick() {
        // Toggle driven by mIsShown, which only show and hide update; the container's actual
        // visibility is not checked.
        if (mIsShown) {
            EasyTrackerHelper.onHidePanel(mActivity);
            // The animated hide always resets the counter, because the user chose to hide it.
            hide(true, true);
        } else {
            EasyTrackerHelper.onShowPanel(mActivity);
            show(true);
        }
    }

    /**
     * Inflate the view
     * @param aContainer        The container where the view has to be add
     */
    public void inflateIn(ViewGroup aContainer) {
        mContainer = aContainer;
        // Inflated with mContainer as parent, so the layout is attached and root is the container
        // itself.
        View root = LayoutInflater
                .from(mActivity).inflate(R.layout.activity_list_social, mContainer);
        // Find the stuff
        mPlayerInfoContainer = root.findViewById(R.id.player_info_container);
        mButtonViewAch = root.findViewById(R.id.button_view_ach);
        mButtonViewBoard = root.findViewById(R.id.button_view_leader_board);
        mPlayerName = (TextView) root.findViewById(R.id.text_player_name);
        mPlayerPict = (ImageView) root.findViewById(R.id.image_player_pict);
        // Add the click button
        mButtonViewAch.setOnClickListener(this);
        mButtonViewBoard.setOnClickListener(this);
        // Update the content
        toggleContentDependingOnStatus();
        // Called once per inflation, so each inflation uses one step of the hidden counter.
        if (canIShowSocial()) {
            show(false);
        } else {
            hide(false, false);
        }
    }

    /**
     * On click
     * @param aView     The view that orginated the click
     */
    @Override
    public void onClick(View aView) {
        // Both buttons act alike: open the screen when signed in, otherwise begin sign-in instead.
        switch (aView.getId()) {
            case R.id.button_view_leader_board:
                if (isSignedIn()) {
                    EasyTrackerHelper.onViewLeaderboard(mActivity);
                    ((ListActivity) mActivity).showSelectLeaderboardDialog();
                } else {
                    EasyTrackerHelper.onSignIn(mActivity);
                    mGameHelper.beginUserInitiatedSignIn();
                }
                break;
            case R.id.button_view_ach:
                if (isSignedIn()) {
                    EasyTrackerHelper.onViewAchievements(mActivity);
                    showAchievements();
                } else {
                    EasyTrackerHelper.onSignIn(mActivity);
                    mGameHelper.beginUserInitiatedSignIn();
                }
                break;
            default:
                // Nothing
                break;
        }
    }

    /**
     * Sign out
     */
    @Override
    public void signOut() {
        super.signOut();
        EasyTrackerHelper.onSignOut(mActivity);
    }

    /**
     * Show or hide the player's info depending on the sign in status
     */
    public void toggleContentDependingOnStatus() {
        // Call again after sign-in or sign-out so the panel reflects the current state.
        if (isSignedIn()) {
            mPlayerInfoContainer.setVisibility(View.VISIBLE);

            // Get player
            final Player currentPlayer = getCurrentPlayer();
            if (currentPlayer == null) {
                // Fallback when the games client returns no player.
                mPlayerName.setText("You");
                mPlayerPict.setImageResource(R.drawable.ic_default_player_pict);
            } else {
                // Name, picture and crash user are only refreshed when the player id changes,
                // avoiding reloading the image on every call.
                if (mCurrentPlayer == null
                        || !mCurrentPlayer.getPlayerId().equals(currentPlayer.getPlayerId())) {
                    mCurrentPlayer = currentPlayer;
                    mPlayerName.setText(currentPlayer.getDisplayName());
                    // Default picture is set first so it stays visible while the image loads or if
                    // loading fails.
                    mPlayerPict.setImageResource(R.drawable.ic_default_player_pict);
                    ImageManager.create(mActivity)
                            .loadImage(mPlayerPict, currentPlayer.getIconImageUri(),
                                    R.drawable.ic_default_player_pict);

                    // Set crashlytics user name and identifier
                    Crashlytics.setUserIdentifier(currentPlayer.getPlayerId());
                    Crashlytics.setUserName(currentPlayer.getDisplayName());
                }
            }
        } else {
            mPlayerInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * When a puzzle has been created
     */
    public void onPuzzleCreated() {
        // Both are no-ops when signed out; unlocking one already unlocked is harmless for the
        // games API.
        unlockAchievement(R.string.ach_create_a_level);
        incrementAchievement(R.string.ach_create_over_50);
    }

    /**
     * When a puzzle has been deleted
     */
    public void onPuzzleDeleted() {
        unlockAchievement(R.string.ach_delete_a_level);
    }
}
