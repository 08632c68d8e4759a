/*
 * Sends analytics events through one shared analytics Tracker. Each public method except
 * startActivity and stopActivity, which are empty, builds one event with a category and an action,
 * adds a label or numeric value in some cases, and sends it through getTracker. getTracker builds
 * the tracker on first use from the global_tracker XML configuration and reuses it after that.
 */
package fr.welvalia.games.easytaquin.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import fr.welvalia.games.easytaquin.R;

public class EasyTrackerHelper {
    /**
     * Every event uses one of these categories except onCreateStarted, which passes the literal
     * "create".
     */
    private static final String CATEGORY_NAVIGATION = "navigation";
    private static final String CATEGORY_GAME = "game";
    private static final String CATEGORY_LIST = "list";
    private static final String CATEGORY_SOCIAL = "social";
    private static final String CATEGORY_SOUND = "sound";
    private static final String CATEGORY_IN_APP_PURCHASE = "inApp";
    private static final String CATEGORY_SEARCH = "search";

    /**
     * Created lazily by getTracker and shared by all calls for the life of the process.
     */
    private static Tracker sInstance;

    /**
     * Synchronized so that two first calls from different threads cannot each build a tracker.
     */
    synchronized static private Tracker getTracker(Context context) {
        if (sInstance == null) {
            // Uses the application context so the cached tracker does not keep an activity alive.
            sInstance = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(
                    R.xml.global_tracker);
            // Advertising ID collection is enabled once, when the tracker is created.
            sInstance.enableAdvertisingIdCollection(true);
        }
        return sInstance;
    }

    /**
     * Does nothing, so callers can invoke it without sending any event.
     */
    public static void startActivity(Context context, String activity) {
    }

    public static void stopActivity(Context context) {
    }

    /**
     * Navigation events share one category and differ only by their action string.
     */
    public static void onOpenAbout(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_NAVIGATION)
                                         .setAction("open_about")
                                         .build());
    }

    public static void onOpenAboutFlicker(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_NAVIGATION)
                                         .setAction("open_about_flickr")
                                         .build());
    }

    /**
     * The store name is appended to the action, so each store gets its own action; a storeName of
     * "x" yields "open_store_x".
     */
    public static void onOpenStore(Context context, String storeName) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_NAVIGATION)
                                         .setAction("open_store_" + storeName)
                                         .build());
    }

    public static void onShare(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_NAVIGATION)
                                         .setAction("open_share")
                                         .build());
    }

    /**
     * The only event in the in-app purchase category.
     */
    public static void onBuyNoAd(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_IN_APP_PURCHASE)
                                         .setAction("open_buy_no_ad")
                                         .build());
    }

    public static void onOpenTranslateDialog(Context context) {
        // Both parts come from the default locale: an English default gives "English" and "en", so
        // the action is "open_translate_English_en". The display name is written in the default
        // locale's own language.
        String language = Locale.getDefault().getDisplayLanguage();
        String languageIso = Locale.getDefault().getLanguage();
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_NAVIGATION)
                                         .setAction("open_translate_" + language + "_" + languageIso)
                                         .build());
    }

    public static void onCreateFromLocal(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_NAVIGATION)
                                         .setAction("create_from_local")
                                         .build());
    }

    public static void onCreateFromFlickr(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_NAVIGATION)
                                         .setAction("create_from_flicker")
                                         .build());
    }

    /**
     * Uses its own category "create" and an action containing a space, "started from " followed by
     * the caller's name.
     */
    public static void onCreateStarted(Context context, String name) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory("create")
                                         .setAction("started from " + name)
                                         .build());
    }

    /**
     * The label groups wins by puzzle size and the value carries the move count: a size 4 win in
     * 87 moves sends label "size_4" with value 87.
     */
    public static void onGameWin(Context context, int size, int moves) {

        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_GAME)
                                         .setAction("win")
                                         .setLabel("size_" + size)
                                         .setValue(moves)
                                         .build());
    }

    /**
     * Uses the same label scheme as onGameWin, without a value.
     */
    public static void onGameStart(Context context, int size) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_GAME)
                                         .setAction("start")
                                         .setLabel("size_" + size)
                                         .build());
    }

    /**
     * The label gets a "_rotated" suffix, for example "size_3_rotated".
     */
    public static void onGameRotated(Context context, int size) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_GAME)
                                         .setAction("rotation")
                                         .setLabel("size_" + size + "_rotated")
                                         .build());
    }

    /**
     * The two replay events differ only by action: "replay" here and "replay_touch" in
     * onGameReplayByTouch.
     */
    public static void onGameReplay(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_GAME)
                                         .setAction("replay")
                                         .build());
    }

    public static void onGameReplayByTouch(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_GAME)
                                         .setAction("replay_touch")
                                         .build());
    }

    /**
     * The only event in the list category.
     */
    public static void onPuzzleDeleted(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder().setCategory(CATEGORY_LIST).setAction("deletePuzzle")
                                         .build());
    }

    /**
     * Social events tell an automatic sign-in apart from a clicked one by the action text alone.
     */
    public static void onSignInAuto(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder().setCategory(CATEGORY_SOCIAL).setAction("sign in auto")
                                         .build());
    }

    public static void onSignIn(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder().setCategory(CATEGORY_SOCIAL)
                                         .setAction("sign in clicked")
                                         .build());
    }

    public static void onSignOut(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOCIAL)
                                         .setAction("sign out clicked")
                                         .build());
    }

    public static void onViewAchievements(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOCIAL)
                                         .setAction("view achievements clicked")
                                         .build());
    }

    public static void onViewLeaderboard(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOCIAL)
                                         .setAction("view leaderboards clicked")
                                         .build());
    }

    /**
     * Hiding and showing the panel are both reported under the social category.
     */
    public static void onHidePanel(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder().setCategory(CATEGORY_SOCIAL)
                                         .setAction("hide panel clicked")
                                         .build());
    }

    public static void onShowPanel(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder().setCategory(CATEGORY_SOCIAL)
                                         .setAction("show panel clicked")
                                         .build());
    }

    /**
     * The switch's new state is sent, so "on" means the sound is on.
     */
    public static void onSoundMasterToggle(Context context, boolean isOn) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOUND)
                                         .setAction("master_" + (isOn ? "on" : "off"))
                                         .build());
    }

    /**
     * Follows the same new-state convention as onSoundMasterToggle: true sends "music_on".
     */
    public static void onSoundMusicToggle(Context context, boolean isOn) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOUND)
                                         .setAction("music_" + (isOn ? "on" : "off"))
                                         .build());
    }

    /**
     * true sends "effect_on" and false sends "effect_off".
     */
    public static void onSoundEffectToggle(Context context, boolean isOn) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOUND)
                                         .setAction("effect_" + (isOn ? "on" : "off"))
                                         .build());
    }

    public static void onSoundSettingsOpen(Context context) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOUND)
                                         .setAction("open_settings")
                                         .build());
    }

    /**
     * The new volume goes into the event value, an int widened to long; the action stays the same
     * for every value.
     */
    public static void onSoundMusicVolumeChanged(Context context, int newValue) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOUND)
                                         .setAction("music_volume_new")
                                         .setValue(newValue)
                                         .build());
    }

    /**
     * Same shape as the music volume event, with the action "effect_volume_new".
     */
    public static void onSoundEffectVolumeChanged(Context context, int newValue) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SOUND)
                                         .setAction("effect_volume_new")
                                         .setValue(newValue)
                                         .build());
    }

    /**
     * The search term is sent unchanged as the label.
     */
    public static void onPhotoSearch(Context context, String label) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SEARCH)
                                         .setAction("search_term")
                                         .setLabel(label)
                                         .build());
    }

    /**
     * The caller's label is sent unchanged under the action "img_url".
     */
    public static void onFlickrImageSelected(Context context, String label) {
        getTracker(context).send(new HitBuilders.EventBuilder()
                                         .setCategory(CATEGORY_SEARCH)
                                         .setAction("img_url")
                                         .setLabel(label)
                                         .build());
    }
}
