/*
 * Holds one int constant per color resource of the app. Each value is an identifier, not a color.
 * Code turns it into an ARGB value or a color state list at run time through the platform
 * Resources API. The class has no methods and no state, so nothing here needs calls in any order.
 * Its only job is to give each identifier a name that other classes can use instead of a literal
 * number. All values share the prefix 0x7f0d, which keeps them apart from the dimension
 * identifiers in R$dimen, whose values start with 0x7f0a.
 */
package fr.welvalia.games.easytaquin;

/**
 * The class is final and holds only static constants, so it is never subclassed and is read by
 * qualified name, as in R$color.full_black. Every field is a compile-time constant, so javac
 * copies the number into each class that reads it. A changed value here reaches those callers only
 * after they are recompiled as well.
 */
public final class R$color {
    /**
     * Fields are listed alphabetically by name, not by value. This first field is 0x7f0d006f,
     * while abc_input_method_navigation_guard a few lines down is 0x7f0d0000. Code that loops over
     * or searches these constants must not assume that declaration order matches numeric order.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d006f;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0d0070;
    public static final int abc_color_highlight_material = 0x7f0d0071;
    /**
     * This is the lowest value in the class, 0x7f0d0000. The values run up to 0x7f0d007c, held by
     * switch_thumb_material_light near the end.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0d0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0d0072;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0d0073;
    public static final int abc_primary_text_material_dark = 0x7f0d0074;
    public static final int abc_primary_text_material_light = 0x7f0d0075;
    public static final int abc_search_url_text = 0x7f0d0076;
    public static final int abc_search_url_text_normal = 0x7f0d0001;
    public static final int abc_search_url_text_pressed = 0x7f0d0002;
    public static final int abc_search_url_text_selected = 0x7f0d0003;
    public static final int abc_secondary_text_material_dark = 0x7f0d0077;
    public static final int abc_secondary_text_material_light = 0x7f0d0078;
    public static final int accent_material_dark = 0x7f0d0004;
    public static final int accent_material_light = 0x7f0d0005;
    public static final int background_floating_material_dark = 0x7f0d0006;
    public static final int background_floating_material_light = 0x7f0d0007;
    public static final int background_material_dark = 0x7f0d0008;
    public static final int background_material_light = 0x7f0d0009;
    public static final int bg_game_info_container = 0x7f0d000a;
    /**
     * R$dimen has a field with this same name whose value is 0x7f0a0054, while here the value is
     * 0x7f0d000b. Both are plain ints, so importing the wrong class still compiles. A color lookup
     * given the dimension identifier fails only at run time, when Resources rejects the resource
     * type with a Resources.NotFoundException.
     */
    public static final int bg_game_info_container_border = 0x7f0d000b;
    public static final int bg_game_info_container_ff = 0x7f0d000c;
    public static final int bg_light = 0x7f0d000d;
    public static final int bg_sound_popin = 0x7f0d000e;
    public static final int black_translucent = 0x7f0d000f;
    public static final int bright_foreground_disabled_material_dark = 0x7f0d0010;
    public static final int bright_foreground_disabled_material_light = 0x7f0d0011;
    public static final int bright_foreground_inverse_material_dark = 0x7f0d0012;
    public static final int bright_foreground_inverse_material_light = 0x7f0d0013;
    public static final int bright_foreground_material_dark = 0x7f0d0014;
    public static final int bright_foreground_material_light = 0x7f0d0015;
    public static final int button_material_dark = 0x7f0d0016;
    public static final int button_material_light = 0x7f0d0017;
    public static final int common_action_bar_splitter = 0x7f0d0018;
    public static final int common_signin_btn_dark_text_default = 0x7f0d0019;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0d001a;
    public static final int common_signin_btn_dark_text_focused = 0x7f0d001b;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0d001c;
    public static final int common_signin_btn_default_background = 0x7f0d001d;
    public static final int common_signin_btn_light_text_default = 0x7f0d001e;
    public static final int common_signin_btn_light_text_disabled = 0x7f0d001f;
    public static final int common_signin_btn_light_text_focused = 0x7f0d0020;
    public static final int common_signin_btn_light_text_pressed = 0x7f0d0021;
    public static final int common_signin_btn_text_dark = 0x7f0d0079;
    public static final int common_signin_btn_text_light = 0x7f0d007a;
    public static final int custom_dialog_button_pressed = 0x7f0d0022;
    public static final int custom_dialog_gradient_end_color = 0x7f0d0023;
    public static final int custom_dialog_gradient_start_color = 0x7f0d0024;
    public static final int custom_dialog_line = 0x7f0d0025;
    public static final int custom_dialog_text = 0x7f0d0026;
    public static final int custom_dialog_title = 0x7f0d0027;
    public static final int custom_progress_mask = 0x7f0d0028;
    public static final int custom_progress_result_bad = 0x7f0d0029;
    public static final int custom_progress_result_good = 0x7f0d002a;
    public static final int design_fab_shadow_end_color = 0x7f0d002b;
    public static final int design_fab_shadow_mid_color = 0x7f0d002c;
    public static final int design_fab_shadow_start_color = 0x7f0d002d;
    public static final int design_fab_stroke_end_inner_color = 0x7f0d002e;
    public static final int design_fab_stroke_end_outer_color = 0x7f0d002f;
    public static final int design_fab_stroke_top_inner_color = 0x7f0d0030;
    public static final int design_fab_stroke_top_outer_color = 0x7f0d0031;
    public static final int design_snackbar_background_color = 0x7f0d0032;
    public static final int design_textinput_error_color = 0x7f0d0033;
    public static final int dim_foreground_disabled_material_dark = 0x7f0d0034;
    public static final int dim_foreground_disabled_material_light = 0x7f0d0035;
    public static final int dim_foreground_material_dark = 0x7f0d0036;
    public static final int dim_foreground_material_light = 0x7f0d0037;
    public static final int foreground_material_dark = 0x7f0d0038;
    public static final int foreground_material_light = 0x7f0d0039;
    /**
     * Passing this identifier straight to a method that expects a color, such as
     * View.setBackgroundColor, paints the number 0x7f0d003a as an ARGB value instead of the
     * resource's color. Resolve it first, for example with Resources.getColor.
     */
    public static final int full_black = 0x7f0d003a;
    public static final int full_white = 0x7f0d003b;
    /**
     * These three numbered colors have consecutive values, 0x7f0d003c to 0x7f0d003e, but code
     * should not compute one from another, as in game_1 + 2 for game_3. Rebuilding resources can
     * renumber identifiers, and arithmetic like that would then silently point at an unrelated
     * color.
     */
    public static final int game_1 = 0x7f0d003c;
    public static final int game_2 = 0x7f0d003d;
    public static final int game_3 = 0x7f0d003e;
    public static final int game_hint_ko = 0x7f0d003f;
    public static final int game_hint_ok = 0x7f0d0040;
    public static final int game_training_border = 0x7f0d0041;
    public static final int game_training_disk = 0x7f0d0042;
    public static final int highlighted_text_material_dark = 0x7f0d0043;
    public static final int highlighted_text_material_light = 0x7f0d0044;
    public static final int hint_foreground_material_dark = 0x7f0d0045;
    public static final int hint_foreground_material_light = 0x7f0d0046;
    public static final int material_blue_grey_800 = 0x7f0d0047;
    public static final int material_blue_grey_900 = 0x7f0d0048;
    public static final int material_blue_grey_950 = 0x7f0d0049;
    public static final int material_deep_teal_200 = 0x7f0d004a;
    public static final int material_deep_teal_500 = 0x7f0d004b;
    public static final int material_grey_100 = 0x7f0d004c;
    public static final int material_grey_300 = 0x7f0d004d;
    public static final int material_grey_50 = 0x7f0d004e;
    public static final int material_grey_600 = 0x7f0d004f;
    public static final int material_grey_800 = 0x7f0d0050;
    public static final int material_grey_850 = 0x7f0d0051;
    public static final int material_grey_900 = 0x7f0d0052;
    public static final int moon_mask = 0x7f0d0053;
    public static final int pal_accent = 0x7f0d0054;
    public static final int primary_dark_material_dark = 0x7f0d0055;
    public static final int primary_dark_material_light = 0x7f0d0056;
    public static final int primary_material_dark = 0x7f0d0057;
    public static final int primary_material_light = 0x7f0d0058;
    public static final int primary_text_default_material_dark = 0x7f0d0059;
    public static final int primary_text_default_material_light = 0x7f0d005a;
    public static final int primary_text_disabled_material_dark = 0x7f0d005b;
    public static final int primary_text_disabled_material_light = 0x7f0d005c;
    public static final int ripple_material_dark = 0x7f0d005d;
    public static final int ripple_material_light = 0x7f0d005e;
    public static final int secondary_text_default_material_dark = 0x7f0d005f;
    public static final int secondary_text_default_material_light = 0x7f0d0060;
    public static final int secondary_text_disabled_material_dark = 0x7f0d0061;
    public static final int secondary_text_disabled_material_light = 0x7f0d0062;
    public static final int sky_dark = 0x7f0d0063;
    public static final int sky_light = 0x7f0d0064;
    public static final int sky_middle = 0x7f0d0065;
    public static final int spb_default_color = 0x7f0d0066;
    public static final int star_color_end = 0x7f0d0067;
    public static final int star_color_start = 0x7f0d0068;
    public static final int switch_thumb_disabled_material_dark = 0x7f0d0069;
    public static final int switch_thumb_disabled_material_light = 0x7f0d006a;
    /**
     * This field and the one below it hold the two highest values, 0x7f0d007b and 0x7f0d007c.
     * Their neighbours by name, the switch_thumb_normal pair just below, hold 0x7f0d006b and
     * 0x7f0d006c. A value tells you nothing about where a field sits in this list.
     */
    public static final int switch_thumb_material_dark = 0x7f0d007b;
    public static final int switch_thumb_material_light = 0x7f0d007c;
    public static final int switch_thumb_normal_material_dark = 0x7f0d006b;
    public static final int switch_thumb_normal_material_light = 0x7f0d006c;
    /**
     * As with every field here, the compiler only checks that the name exists. A missing resource,
     * or one of the wrong type, behind this identifier shows up only when Resources resolves it at
     * run time, as a Resources.NotFoundException.
     */
    public static final int text_info = 0x7f0d006d;
    public static final int text_info_record = 0x7f0d006e;
}
