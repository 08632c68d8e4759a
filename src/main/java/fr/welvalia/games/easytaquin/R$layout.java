/*
 * Maps each layout resource to the int identifier that the Android resource system uses to find
 * it, with one public static final field per layout and no layout data of its own. Each value has
 * the form 0x7f03NNNN: 0x7f marks the app package, 0x03 is the type byte that every layout here
 * shares, and the low 16 bits are the entry index. Platform calls such as
 * Activity.setContentView(int) and LayoutInflater.inflate take these ints and look the layout up
 * in the app's resource table.
 */
package fr.welvalia.games.easytaquin;

/**
 * The fields are compile-time constants, so Java copies their values into each class that reads
 * them. A changed value reaches those classes only when they are compiled again, and a value out
 * of step with the resource table either fails with Resources.NotFoundException or loads a
 * different layout.
 */
public final class R$layout {
    /**
     * Indices run in name order from 0x0000 here to 0x003d on the last field, with no gap, so the
     * 62 layouts fill the type densely.
     */
    public static final int abc_action_bar_title_item=0x7f030000;
    public static final int abc_action_bar_up_container=0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
    public static final int abc_action_menu_item_layout=0x7f030003;
    public static final int abc_action_menu_layout=0x7f030004;
    public static final int abc_action_mode_bar=0x7f030005;
    public static final int abc_action_mode_close_item_material=0x7f030006;
    public static final int abc_activity_chooser_view=0x7f030007;
    public static final int abc_activity_chooser_view_list_item=0x7f030008;
    public static final int abc_alert_dialog_button_bar_material=0x7f030009;
    public static final int abc_alert_dialog_material=0x7f03000a;
    public static final int abc_dialog_title_material=0x7f03000b;
    public static final int abc_expanded_menu_layout=0x7f03000c;
    public static final int abc_list_menu_item_checkbox=0x7f03000d;
    public static final int abc_list_menu_item_icon=0x7f03000e;
    public static final int abc_list_menu_item_layout=0x7f03000f;
    public static final int abc_list_menu_item_radio=0x7f030010;
    public static final int abc_popup_menu_item_layout=0x7f030011;
    public static final int abc_screen_content_include=0x7f030012;
    public static final int abc_screen_simple=0x7f030013;
    public static final int abc_screen_simple_overlay_action_mode=0x7f030014;
    public static final int abc_screen_toolbar=0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030016;
    public static final int abc_search_view=0x7f030017;
    public static final int abc_select_dialog_material=0x7f030018;
    /**
     * The activity_ entries hold indices 0x19 through 0x1d; activity_game, for instance, is
     * 0x7f03001c.
     */
    public static final int activity_about=0x7f030019;
    public static final int activity_create=0x7f03001a;
    public static final int activity_flickr=0x7f03001b;
    public static final int activity_game=0x7f03001c;
    public static final int activity_list=0x7f03001d;
    public static final int crop_image_view=0x7f03001e;
    public static final int custom_dialog=0x7f03001f;
    public static final int custom_dialog_choice=0x7f030020;
    public static final int custom_dialog_photo_source=0x7f030021;
    public static final int design_layout_snackbar=0x7f030022;
    public static final int design_layout_snackbar_include=0x7f030023;
    public static final int design_layout_tab_icon=0x7f030024;
    public static final int design_layout_tab_text=0x7f030025;
    public static final int design_menu_item_action_area=0x7f030026;
    public static final int design_navigation_item=0x7f030027;
    public static final int design_navigation_item_header=0x7f030028;
    public static final int design_navigation_item_separator=0x7f030029;
    public static final int design_navigation_item_subheader=0x7f03002a;
    public static final int design_navigation_menu=0x7f03002b;
    public static final int design_navigation_menu_item=0x7f03002c;
    public static final int item_flickr=0x7f03002d;
    public static final int item_taquin=0x7f03002e;
    public static final int notification_media_action=0x7f03002f;
    public static final int notification_media_cancel_action=0x7f030030;
    public static final int notification_template_big_media=0x7f030031;
    public static final int notification_template_big_media_narrow=0x7f030032;
    public static final int notification_template_lines=0x7f030033;
    public static final int notification_template_media=0x7f030034;
    public static final int notification_template_part_chronometer=0x7f030035;
    public static final int notification_template_part_time=0x7f030036;
    public static final int select_dialog_item_material=0x7f030037;
    public static final int select_dialog_multichoice_material=0x7f030038;
    public static final int select_dialog_singlechoice_material=0x7f030039;
    public static final int social_menu=0x7f03003a;
    public static final int sound_controls=0x7f03003b;
    public static final int support_simple_spinner_dropdown_item=0x7f03003c;
    /**
     * Each ID is a plain int, so passing an ID of another type to inflate, such as an R$string
     * value with type byte 0x07, still compiles and fails only at run time.
     */
    public static final int translation_credits=0x7f03003d;
}
