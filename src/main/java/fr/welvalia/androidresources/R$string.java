package fr.welvalia.androidresources;

/**
 * Resource IDs for strings; each constant is an int handle passed to getString, not the text
 * itself, and must match the generated resource table.
 */
public final class R$string {
    /**
     * Content description for an {@link android.widget.ImageView} in an {@link android.widget.ListView}
     * used for choosing one of the applications
     * in an {@link android.app.Activity} chooser like the share action provider.
     */
    public static final int activitychooserview_choose_application = 0x7f070014;

    /**
     * Shown by CreateActivity when no app can handle the image pick intent.
     */
    public static final int app_not_found = 0x7f070015;

    public static final int global_action_settings = 0x7f070034;

    /**
     * Error message when downloading a file.
     */
    public static final int httpError = 0x7f070035;

    /**
     * Message when a task is processing.
     */
    public static final int loading = 0x7f070036;

    /**
     * Constants without a doc comment carry no description of their use here; only the name
     * identifies the string.
     */
    public static final int noApplications = 0x7f070037;

    public static final int no_matches = 0x7f070038;

    public static final int reason_unknown = 0x7f070039;

    public static final int screen_compat_mode_show = 0x7f07003a;

    /**
     * A hint message for the search view in an app bar collapsed, which allows the user to initiate a search. Should be shortish (up to 20 letters sounds reasonable in a portrait action bar).
     */
    public static final int searchview_description_search = 0x7f07003b;

    /**
     * Verb that means "share with", used in ActionBar when sharing content.
     */
    public static final int share = 0x7f07003c;

    /**
     * Text for the default title of an action provider to share content.
     */
    public static final int share_action_provider_share_with = 0x7f07003d;

    /**
     * The value skips 0x7f07003e, so IDs here are not contiguous.
     */
    public static final int whichApplication = 0x7f07003f;

}
