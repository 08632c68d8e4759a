/*
 * Maps each string resource reachable from the app to its int identifier, with one public static
 * final field per string and no text stored here. Every value has the form 0x7f07NNNN: 0x7f is the
 * app package, 0x07 is the string type and the low 16 bits are the entry index. The 168 fields
 * fill indices 0x0000 through 0x00a7 with no gap. The fields are declared in name order, but their
 * indices fall into separate runs that are each alphabetical on their own, so declaration order
 * and numeric order differ. The text comes from passing a field to Context.getString or
 * Resources.getString, which pick the value for the current locale.
 */
package fr.welvalia.games.easytaquin;

/**
 * Because each field is a compile-time constant, Java copies the number into every class that
 * reads it, so a changed value reaches those classes only when they are compiled again. A value
 * out of step with the resource table makes getString throw Resources.NotFoundException or return
 * some other string.
 */
public final class R$string {
    /**
     * Indices 0x01 through 0x13 hold the abc_ run, nineteen entries in name order, and this one at
     * 0x7f070001 is the lowest of them.
     */
    public static final int abc_action_bar_home_description=0x7f070001;
    public static final int abc_action_bar_home_description_format=0x7f070002;
    public static final int abc_action_bar_home_subtitle_description_format=0x7f070003;
    public static final int abc_action_bar_up_description=0x7f070004;
    public static final int abc_action_menu_overflow_description=0x7f070005;
    public static final int abc_action_mode_done=0x7f070006;
    public static final int abc_activity_chooser_view_see_all=0x7f070007;
    public static final int abc_activitychooserview_choose_application=0x7f070008;
    public static final int abc_capital_off=0x7f070009;
    public static final int abc_capital_on=0x7f07000a;
    public static final int abc_search_hint=0x7f07000b;
    public static final int abc_searchview_description_clear=0x7f07000c;
    public static final int abc_searchview_description_query=0x7f07000d;
    public static final int abc_searchview_description_search=0x7f07000e;
    public static final int abc_searchview_description_submit=0x7f07000f;
    public static final int abc_searchview_description_voice=0x7f070010;
    public static final int abc_shareactionprovider_share_with=0x7f070011;
    public static final int abc_shareactionprovider_share_with_application=0x7f070012;
    public static final int abc_toolbar_collapse_description=0x7f070013;
    /**
     * The run that starts here covers 0x40 through 0x73: about_content is 0x40 and about_tip is
     * 0x43. The next declared field, accept, jumps to 0x74 because it belongs to another run, so
     * neighbouring fields need not have neighbouring values.
     */
    public static final int about_content=0x7f070040;
    public static final int about_icon=0x7f070041;
    public static final int about_text=0x7f070042;
    public static final int about_tip=0x7f070043;
    /**
     * A second run in name order spans 0x74 through 0xa7, from accept to translate_title, and this
     * listing interleaves it with the first run. For example, achievement at 0x44 sits between
     * accept at 0x74 and achievement_creator at 0x75.
     */
    public static final int accept=0x7f070074;
    public static final int achievement=0x7f070044;
    public static final int achievement_creator=0x7f070075;
    public static final int achievement_destructor=0x7f070076;
    public static final int achievement_fast=0x7f070077;
    public static final int achievement_great_creator=0x7f070078;
    public static final int achievement_great_master=0x7f070079;
    public static final int achievement_master=0x7f07007a;
    public static final int achievement_solved_3x3=0x7f07007b;
    public static final int achievement_solved_4x4=0x7f07007c;
    public static final int achievement_solved_5x5=0x7f07007d;
    public static final int achievement_supreme_master=0x7f07007e;
    public static final int action_about=0x7f070045;
    public static final int action_crash=0x7f07007f;
    public static final int action_create=0x7f070046;
    public static final int action_no_ad=0x7f070047;
    public static final int action_rate=0x7f070048;
    public static final int action_social=0x7f070049;
    public static final int action_translate=0x7f070080;
    /**
     * The run from 0x14 through 0x3f starts with this entry and ends with whichApplication. Like
     * the others it is alphabetical, with uppercase letters sorting before underscore, so
     * noApplications at 0x37 comes before no_matches at 0x38.
     */
    public static final int activitychooserview_choose_application=0x7f070014;
    /**
     * adUnitId_Interstitial and ad_unit_id_about use different naming styles, yet both are
     * ordinary string IDs, at 0x81 and 0x82 in the second run. The identifier text itself lives in
     * the resource table and is read with getString.
     */
    public static final int adUnitId_Interstitial=0x7f070081;
    public static final int ad_unit_id_about=0x7f070082;
    public static final int ad_unit_id_game=0x7f070083;
    public static final int ad_unit_id_list=0x7f070084;
    public static final int app_id=0x7f070085;
    public static final int app_name=0x7f07004a;
    public static final int app_not_found=0x7f070015;
    public static final int appbar_scrolling_view_behavior=0x7f070086;
    public static final int auth_google_play_services_client_facebook_display_name=0x7f070087;
    public static final int auth_google_play_services_client_google_display_name=0x7f070088;
    public static final int best_score=0x7f07004b;
    public static final int best_time=0x7f07004c;
    public static final int character_counter_pattern=0x7f070089;
    /**
     * Index 0x0000, the lowest string ID, belongs to this entry alone, which forms a run of one
     * ahead of the abc_ entries.
     */
    public static final int com_crashlytics_android_build_id=0x7f070000;
    public static final int common_android_wear_notification_needs_update_text=0x7f070016;
    public static final int common_android_wear_update_text=0x7f070017;
    public static final int common_android_wear_update_title=0x7f070018;
    public static final int common_google_play_services_api_unavailable_text=0x7f070019;
    public static final int common_google_play_services_enable_button=0x7f07001a;
    public static final int common_google_play_services_enable_text=0x7f07001b;
    public static final int common_google_play_services_enable_title=0x7f07001c;
    public static final int common_google_play_services_error_notification_requested_by_msg=0x7f07001d;
    public static final int common_google_play_services_install_button=0x7f07001e;
    public static final int common_google_play_services_install_text_phone=0x7f07001f;
    public static final int common_google_play_services_install_text_tablet=0x7f070020;
    public static final int common_google_play_services_install_title=0x7f070021;
    public static final int common_google_play_services_invalid_account_text=0x7f070022;
    public static final int common_google_play_services_invalid_account_title=0x7f070023;
    public static final int common_google_play_services_needs_enabling_title=0x7f070024;
    public static final int common_google_play_services_network_error_text=0x7f070025;
    public static final int common_google_play_services_network_error_title=0x7f070026;
    public static final int common_google_play_services_notification_needs_update_title=0x7f070027;
    public static final int common_google_play_services_notification_ticker=0x7f070028;
    public static final int common_google_play_services_sign_in_failed_text=0x7f070029;
    public static final int common_google_play_services_sign_in_failed_title=0x7f07002a;
    public static final int common_google_play_services_unknown_issue=0x7f07002b;
    public static final int common_google_play_services_unsupported_text=0x7f07002c;
    public static final int common_google_play_services_unsupported_title=0x7f07002d;
    public static final int common_google_play_services_update_button=0x7f07002e;
    public static final int common_google_play_services_update_text=0x7f07002f;
    public static final int common_google_play_services_update_title=0x7f070030;
    public static final int common_google_play_services_updating_text=0x7f070031;
    public static final int common_google_play_services_updating_title=0x7f070032;
    public static final int common_open_on_phone=0x7f070033;
    public static final int common_signin_button_text=0x7f07008a;
    public static final int common_signin_button_text_long=0x7f07008b;
    public static final int create_calendar_message=0x7f07008c;
    public static final int create_calendar_title=0x7f07008d;
    public static final int create_rotate_left=0x7f07004d;
    public static final int create_rotate_right=0x7f07004e;
    public static final int create_validate=0x7f07004f;
    public static final int credit_music=0x7f070050;
    /**
     * The ten credit_translation_ entries take the consecutive indices 0x8e through 0x97 in name
     * order.
     */
    public static final int credit_translation_chinese=0x7f07008e;
    public static final int credit_translation_english=0x7f07008f;
    public static final int credit_translation_french=0x7f070090;
    public static final int credit_translation_german=0x7f070091;
    public static final int credit_translation_hungarian=0x7f070092;
    public static final int credit_translation_polish=0x7f070093;
    public static final int credit_translation_romana=0x7f070094;
    public static final int credit_translation_russian=0x7f070095;
    public static final int credit_translation_spanish=0x7f070096;
    public static final int credit_translation_swedish=0x7f070097;
    public static final int decline=0x7f070098;
    public static final int dialog_content_confirm_exit=0x7f070051;
    public static final int dialog_content_replay=0x7f070052;
    public static final int dialog_title_choose_size=0x7f070053;
    public static final int dialog_title_confirm_delete=0x7f070054;
    public static final int dialog_title_replay=0x7f070055;
    public static final int error_message=0x7f070056;
    public static final int flickr_disclaimer=0x7f070057;
    public static final int gamehelper_app_misconfigured=0x7f070058;
    public static final int gamehelper_license_failed=0x7f070059;
    public static final int gamehelper_sign_in_failed=0x7f07005a;
    public static final int gamehelper_unknown_error=0x7f07005b;
    public static final int global_action_settings=0x7f070034;
    public static final int httpError=0x7f070035;
    public static final int leaderboard=0x7f07005c;
    /**
     * The seven leaderboard_ entries take 0x99 through 0x9f in name order, right after decline at
     * 0x98, while the bare leaderboard field belongs to the first run at 0x5c.
     */
    public static final int leaderboard_3x3_number_of_moves=0x7f070099;
    public static final int leaderboard_3x3_time=0x7f07009a;
    public static final int leaderboard_4x4_number_of_moves=0x7f07009b;
    public static final int leaderboard_4x4_time=0x7f07009c;
    public static final int leaderboard_5x5_number_of_moves=0x7f07009d;
    public static final int leaderboard_5x5_time=0x7f07009e;
    public static final int leaderboard_number_of_created_and_solve_puzzles=0x7f07009f;
    public static final int loading=0x7f070036;
    public static final int no=0x7f07005d;
    public static final int noApplications=0x7f070037;
    public static final int no_matches=0x7f070038;
    /**
     * photo_local, at 0x73, breaks the name order of its run by coming after yes at 0x72, so a
     * name does not show its numeric position even inside one run.
     */
    public static final int photo_local=0x7f070073;
    public static final int puzzle_title=0x7f07005e;
    public static final int reason_unknown=0x7f070039;
    public static final int result_best_score=0x7f07005f;
    public static final int result_best_score_best_time=0x7f070060;
    public static final int result_best_time=0x7f070061;
    public static final int screen_compat_mode_show=0x7f07003a;
    public static final int searchview_description_search=0x7f07003b;
    public static final int share=0x7f07003c;
    public static final int share_action_provider_share_with=0x7f07003d;
    public static final int share_body=0x7f070062;
    public static final int share_subject=0x7f070063;
    public static final int show_digit=0x7f070064;
    public static final int sign_out=0x7f070065;
    public static final int size_0=0x7f070066;
    public static final int size_1=0x7f070067;
    public static final int size_2=0x7f070068;
    /**
     * The size_choice_ entries are consecutive from 0x69 to 0x6c, so the suffix rises with the
     * index: size_choice_2 + 2 gives 0x7f07006b, which is size_choice_4. That arithmetic holds
     * only while the entries keep this layout.
     */
    public static final int size_choice_2=0x7f070069;
    public static final int size_choice_3=0x7f07006a;
    public static final int size_choice_4=0x7f07006b;
    public static final int size_choice_5=0x7f07006c;
    public static final int spb_default_speed=0x7f0700a0;
    public static final int status_bar_notification_info_overflow=0x7f07003e;
    public static final int store_picture_message=0x7f0700a1;
    public static final int store_picture_title=0x7f0700a2;
    public static final int subtitle_about=0x7f07006d;
    public static final int subtitle_create=0x7f07006e;
    public static final int subtitle_list=0x7f07006f;
    public static final int thank_you=0x7f070070;
    public static final int translate_content=0x7f0700a3;
    public static final int translate_email_content=0x7f0700a4;
    public static final int translate_email_title=0x7f0700a5;
    public static final int translate_email_to=0x7f0700a6;
    public static final int translate_title=0x7f0700a7;
    public static final int translation=0x7f070071;
    public static final int whichApplication=0x7f07003f;
    /**
     * yes, at 0x72, is the last field declared but not the largest value; the highest string ID is
     * translate_title at 0x7f0700a7.
     */
    public static final int yes=0x7f070072;
}
