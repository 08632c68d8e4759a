/*
 * Holds one int constant per dimension resource of the app, and every value starts with 0x7f0a.
 * Each value is an identifier, not a size. Code turns it into pixels through Resources:
 * getDimension returns a float, getDimensionPixelOffset truncates that float to an int, and
 * getDimensionPixelSize rounds it and keeps any nonzero size at least one pixel. The class has no
 * methods or state. It shares its naming with R$color, and one name,
 * bg_game_info_container_border, appears in both classes with different values.
 */
package fr.welvalia.games.easytaquin;

/**
 * Like R$color, the class is final and holds only compile-time constants. Their values are
 * therefore inlined into every class that reads them, and they can also serve as case labels in a
 * switch over resource identifiers.
 */
public final class R$dimen {
    /**
     * Declaration order is alphabetical by name, but the values are not in that order. This first
     * field is 0x7f0a0011, while the lowest value, 0x7f0a0000, belongs to
     * abc_alert_dialog_button_bar_height further down.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0a0011;
    public static final int abc_action_bar_default_height_material = 0x7f0a0001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f0a0012;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0a0013;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0a0021;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0a0022;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0a0023;
    public static final int abc_action_bar_progress_bar_size = 0x7f0a0002;
    public static final int abc_action_bar_stacked_max_height = 0x7f0a0024;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0a0025;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0a0026;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0a0027;
    public static final int abc_action_button_min_height_material = 0x7f0a0028;
    public static final int abc_action_button_min_width_material = 0x7f0a0029;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0a002a;
    /**
     * This field holds 0x7f0a0000, the lowest value in the class. The values reach 0x7f0a007d at
     * trophy_margin_top, the last field.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f0a0000;
    public static final int abc_button_inset_horizontal_material = 0x7f0a002b;
    public static final int abc_button_inset_vertical_material = 0x7f0a002c;
    public static final int abc_button_padding_horizontal_material = 0x7f0a002d;
    public static final int abc_button_padding_vertical_material = 0x7f0a002e;
    public static final int abc_config_prefDialogWidth = 0x7f0a0009;
    public static final int abc_control_corner_material = 0x7f0a002f;
    public static final int abc_control_inset_material = 0x7f0a0030;
    public static final int abc_control_padding_material = 0x7f0a0031;
    public static final int abc_dialog_fixed_height_major = 0x7f0a000a;
    public static final int abc_dialog_fixed_height_minor = 0x7f0a000b;
    public static final int abc_dialog_fixed_width_major = 0x7f0a000c;
    public static final int abc_dialog_fixed_width_minor = 0x7f0a000d;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f0a0032;
    public static final int abc_dialog_min_width_major = 0x7f0a000e;
    public static final int abc_dialog_min_width_minor = 0x7f0a000f;
    public static final int abc_dialog_padding_material = 0x7f0a0033;
    public static final int abc_dialog_padding_top_material = 0x7f0a0034;
    public static final int abc_disabled_alpha_material_dark = 0x7f0a0035;
    public static final int abc_disabled_alpha_material_light = 0x7f0a0036;
    public static final int abc_dropdownitem_icon_width = 0x7f0a0037;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0a0038;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0a0039;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0a003a;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0a003b;
    public static final int abc_edit_text_inset_top_material = 0x7f0a003c;
    public static final int abc_floating_window_z = 0x7f0a003d;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0a003e;
    public static final int abc_panel_menu_list_width = 0x7f0a003f;
    public static final int abc_search_view_preferred_width = 0x7f0a0040;
    public static final int abc_search_view_text_min_width = 0x7f0a0010;
    public static final int abc_seekbar_track_background_height_material = 0x7f0a0041;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0a0042;
    public static final int abc_select_dialog_padding_start_material = 0x7f0a0043;
    public static final int abc_switch_padding = 0x7f0a001f;
    public static final int abc_text_size_body_1_material = 0x7f0a0044;
    public static final int abc_text_size_body_2_material = 0x7f0a0045;
    public static final int abc_text_size_button_material = 0x7f0a0046;
    public static final int abc_text_size_caption_material = 0x7f0a0047;
    public static final int abc_text_size_display_1_material = 0x7f0a0048;
    public static final int abc_text_size_display_2_material = 0x7f0a0049;
    public static final int abc_text_size_display_3_material = 0x7f0a004a;
    public static final int abc_text_size_display_4_material = 0x7f0a004b;
    public static final int abc_text_size_headline_material = 0x7f0a004c;
    public static final int abc_text_size_large_material = 0x7f0a004d;
    public static final int abc_text_size_medium_material = 0x7f0a004e;
    public static final int abc_text_size_menu_material = 0x7f0a004f;
    public static final int abc_text_size_small_material = 0x7f0a0050;
    public static final int abc_text_size_subhead_material = 0x7f0a0051;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0a0003;
    public static final int abc_text_size_title_material = 0x7f0a0052;
    public static final int abc_text_size_title_material_toolbar = 0x7f0a0004;
    public static final int activity_horizontal_margin = 0x7f0a001e;
    public static final int activity_vertical_margin = 0x7f0a0053;
    /**
     * This value, 0x7f0a0054, differs from the R$color field of the same name, 0x7f0d000b. Size
     * lookups for this border must use this class and color lookups the other one. Because both
     * fields are ints, mixing them up compiles and fails only when Resources rejects the resource
     * type at run time.
     */
    public static final int bg_game_info_container_border = 0x7f0a0054;
    public static final int bg_game_info_container_corner_radius = 0x7f0a0055;
    public static final int custom_dialog_corner_radius = 0x7f0a0056;
    public static final int design_appbar_elevation = 0x7f0a0057;
    public static final int design_fab_border_width = 0x7f0a0058;
    public static final int design_fab_content_size = 0x7f0a0059;
    public static final int design_fab_elevation = 0x7f0a005a;
    public static final int design_fab_size_mini = 0x7f0a005b;
    public static final int design_fab_size_normal = 0x7f0a005c;
    public static final int design_fab_translation_z_pressed = 0x7f0a005d;
    public static final int design_navigation_elevation = 0x7f0a005e;
    public static final int design_navigation_icon_padding = 0x7f0a005f;
    public static final int design_navigation_icon_size = 0x7f0a0060;
    public static final int design_navigation_max_width = 0x7f0a0061;
    public static final int design_navigation_padding_bottom = 0x7f0a0062;
    public static final int design_navigation_padding_top_default = 0x7f0a0020;
    public static final int design_navigation_separator_vertical_padding = 0x7f0a0063;
    public static final int design_snackbar_action_inline_max_width = 0x7f0a0014;
    public static final int design_snackbar_background_corner_radius = 0x7f0a0015;
    public static final int design_snackbar_elevation = 0x7f0a0064;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0a0016;
    public static final int design_snackbar_max_width = 0x7f0a0017;
    public static final int design_snackbar_min_width = 0x7f0a0018;
    public static final int design_snackbar_padding_horizontal = 0x7f0a0065;
    public static final int design_snackbar_padding_vertical = 0x7f0a0066;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0a0019;
    public static final int design_snackbar_text_size = 0x7f0a0067;
    public static final int design_tab_max_width = 0x7f0a0068;
    public static final int design_tab_scrollable_min_width = 0x7f0a001a;
    public static final int design_tab_text_size = 0x7f0a0069;
    public static final int design_tab_text_size_2line = 0x7f0a006a;
    public static final int disabled_alpha_material_dark = 0x7f0a006b;
    public static final int disabled_alpha_material_light = 0x7f0a006c;
    public static final int flick_item_horizontal_margin = 0x7f0a006d;
    public static final int flick_item_size = 0x7f0a006e;
    /**
     * Resources returns these margins as pixels already scaled for the screen density. Pass them
     * to setMargins or to layout params as they are. Multiplying by the density again would scale
     * the margin twice, for example turning a resolved 32 px into 64 px at density 2.
     */
    public static final int game_margin_bottom = 0x7f0a0005;
    public static final int game_margin_top = 0x7f0a0006;
    public static final int game_no_ad_margin_bottom = 0x7f0a0007;
    public static final int game_no_ad_margin_top = 0x7f0a0008;
    public static final int highlight_alpha_material_colored = 0x7f0a006f;
    public static final int highlight_alpha_material_dark = 0x7f0a0070;
    public static final int highlight_alpha_material_light = 0x7f0a0071;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0a0072;
    public static final int notification_large_icon_height = 0x7f0a0073;
    public static final int notification_large_icon_width = 0x7f0a0074;
    public static final int notification_subtext_size = 0x7f0a0075;
    public static final int spb_default_stroke_separator_length = 0x7f0a0076;
    public static final int spb_default_stroke_width = 0x7f0a0077;
    /**
     * getDimension returns pixels, but the one-argument TextView.setTextSize(float) reads its
     * argument as sp. Pass these sizes with setTextSize(TypedValue.COMPLEX_UNIT_PX, value), or the
     * text gets scaled a second time. For example, a 20sp size at density 2 and font scale 1
     * resolves to 40 px. The one-argument call would then draw it as 40sp, which is about 80 px.
     */
    public static final int textSizeLarge = 0x7f0a0078;
    public static final int textSizeMedium = 0x7f0a0079;
    public static final int textSizeMicro = 0x7f0a007a;
    public static final int textSizeSmall = 0x7f0a007b;
    /**
     * These three text sizes have low identifiers, 0x7f0a001b to 0x7f0a001d. The number itself
     * says nothing about how large the text is, because the size is stored only in the resource.
     */
    public static final int text_size_count = 0x7f0a001b;
    public static final int text_size_time = 0x7f0a001c;
    public static final int text_size_time_millis = 0x7f0a001d;
    /**
     * The last two fields close the value range at 0x7f0a007c and 0x7f0a007d. Adding a dimension
     * resource can shift other identifiers when resources are rebuilt. A copy of one of these
     * numbers that is persisted or sent elsewhere is therefore not guaranteed to name the same
     * dimension in a later build.
     */
    public static final int trophy_margin_lat = 0x7f0a007c;
    public static final int trophy_margin_top = 0x7f0a007d;
}
