/*
 * Maps drawable names to fixed int ids, one public static final constant per name, with no methods
 * and no state beyond these constants. The values climb by exactly one from 2131230806 to
 * 2131231206, which is 401 ids with no gap. A name's place in the list therefore fixes its value,
 * and inserting a name shifts every id below it. Because each field is a compile-time constant,
 * Java copies its value into any class that reads it, so a renumbered id reaches that class only
 * after it is recompiled.
 */
package com.velrifen.ropes;

/**
 * Contains all drawable resource ids
 */
@SuppressWarnings("unused")
public final class R$drawable {
    /**
     * The private constructor keeps anyone from creating an instance, which would hold nothing
     * because every member is static. The class-level SuppressWarnings keeps ids that nothing
     * references from raising warnings.
     */
    private R$drawable() {
    }

    /**
     * Lowest id in the table. Each later field equals this value plus its position, so
     * app_background, 79 places further on, is 2131230806 + 79 = 2131230885.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230806;

    public static final int abc_action_bar_item_background_material = 2131230807;

    public static final int abc_btn_borderless_material = 2131230808;

    public static final int abc_btn_check_material = 2131230809;

    public static final int abc_btn_check_material_anim = 2131230810;

    /**
     * The frame suffixes 000 and 015 sit on adjacent ids, 2131230811 and 2131230812, so the id
     * says nothing about the frame number. Only list order separates the two.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230811;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230812;

    public static final int abc_btn_colored_material = 2131230813;

    public static final int abc_btn_default_mtrl_shape = 2131230814;

    public static final int abc_btn_radio_material = 2131230815;

    public static final int abc_btn_radio_material_anim = 2131230816;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230817;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230818;

    /**
     * The 00001 and 00012 variants are neighbours at 2131230819 and 2131230820, and no ids exist
     * for frames 2 to 11. Adding a frame number to the first id would therefore land on unrelated
     * drawables.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230819;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230820;

    public static final int abc_cab_background_internal_bg = 2131230821;

    public static final int abc_cab_background_top_material = 2131230822;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230823;

    public static final int abc_control_background_material = 2131230824;

    public static final int abc_dialog_material_background = 2131230825;

    public static final int abc_edit_text_material = 2131230826;

    public static final int abc_ic_ab_back_material = 2131230827;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230828;

    public static final int abc_ic_clear_material = 2131230829;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230830;

    public static final int abc_ic_go_search_api_material = 2131230831;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230832;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230833;

    public static final int abc_ic_menu_overflow_material = 2131230834;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230835;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230836;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230837;

    public static final int abc_ic_search_api_material = 2131230838;

    public static final int abc_ic_voice_search_api_material = 2131230839;

    public static final int abc_item_background_holo_dark = 2131230840;

    public static final int abc_item_background_holo_light = 2131230841;

    public static final int abc_list_divider_material = 2131230842;

    public static final int abc_list_divider_mtrl_alpha = 2131230843;

    public static final int abc_list_focused_holo = 2131230844;

    public static final int abc_list_longpressed_holo = 2131230845;

    public static final int abc_list_pressed_holo_dark = 2131230846;

    public static final int abc_list_pressed_holo_light = 2131230847;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230848;

    public static final int abc_list_selector_background_transition_holo_light = 2131230849;

    public static final int abc_list_selector_disabled_holo_dark = 2131230850;

    public static final int abc_list_selector_disabled_holo_light = 2131230851;

    public static final int abc_list_selector_holo_dark = 2131230852;

    public static final int abc_list_selector_holo_light = 2131230853;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230854;

    public static final int abc_popup_background_mtrl_mult = 2131230855;

    public static final int abc_ratingbar_indicator_material = 2131230856;

    public static final int abc_ratingbar_material = 2131230857;

    public static final int abc_ratingbar_small_material = 2131230858;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230859;

    /**
     * The scrubber frames 000 and 005 are likewise one apart, at 2131230860 and 2131230861,
     * whatever their suffixes suggest.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230860;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230861;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230862;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230863;

    public static final int abc_seekbar_thumb_material = 2131230864;

    public static final int abc_seekbar_tick_mark_material = 2131230865;

    public static final int abc_seekbar_track_material = 2131230866;

    public static final int abc_spinner_mtrl_am_alpha = 2131230867;

    public static final int abc_spinner_textfield_background_material = 2131230868;

    public static final int abc_star_black_48dp = 2131230869;

    public static final int abc_star_half_black_48dp = 2131230870;

    public static final int abc_switch_thumb_material = 2131230871;

    public static final int abc_switch_track_mtrl_alpha = 2131230872;

    public static final int abc_tab_indicator_material = 2131230873;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230874;

    public static final int abc_text_cursor_material = 2131230875;

    public static final int abc_text_select_handle_left_mtrl = 2131230876;

    public static final int abc_text_select_handle_middle_mtrl = 2131230877;

    public static final int abc_text_select_handle_right_mtrl = 2131230878;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230879;

    public static final int abc_textfield_default_mtrl_alpha = 2131230880;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230881;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230882;

    public static final int abc_textfield_search_material = 2131230883;

    public static final int abc_vector_test = 2131230884;

    /**
     * Comes right after abc_vector_test (2131230884) and before the avd_ ids, on the same running
     * counter. One more name above it would move this to 2131230886 and push every later id up by
     * one.
     */
    public static final int app_background = 2131230885;

    /**
     * avd_hide_password and avd_show_password are adjacent, at 2131230886 and 2131230887. Deriving
     * one from the other by adding or subtracting one holds only while no name is placed between
     * them.
     */
    public static final int avd_hide_password = 2131230886;

    public static final int avd_show_password = 2131230887;

    public static final int banner_funnytunes = 2131230888;

    public static final int banner_funnytunes_min = 2131230889;

    public static final int banner_funnytunes_short = 2131230890;

    public static final int banner_mathy = 2131230891;

    public static final int bg_blue_round_corners = 2131230892;

    public static final int bg_bottom_messages = 2131230893;

    public static final int bg_brush = 2131230894;

    public static final int bg_btn_flow_navigation = 2131230895;

    public static final int bg_btn_noads = 2131230896;

    public static final int bg_btn_orange = 2131230897;

    public static final int bg_btn_save_inactive = 2131230898;

    public static final int bg_card_item_line = 2131230899;

    public static final int bg_checkmark = 2131230900;

    public static final int bg_completed = 2131230901;

    public static final int bg_creative_title_orange = 2131230902;

    /**
     * The names beginning bg_valleno occupy 19 consecutive ids, from 2131230903 here to 2131230921
     * at bg_valleno_watch_ads. Their button variants start at bg_valleno_btn, 2131230904.
     */
    public static final int bg_valleno = 2131230903;

    public static final int bg_valleno_btn = 2131230904;

    public static final int bg_valleno_btn_back = 2131230905;

    public static final int bg_valleno_btn_home = 2131230906;

    public static final int bg_valleno_btn_next = 2131230907;

    public static final int bg_valleno_btn_previous = 2131230908;

    public static final int bg_valleno_btn_repeat = 2131230909;

    public static final int bg_valleno_btn_restart = 2131230910;

    public static final int bg_valleno_btn_save = 2131230911;

    public static final int bg_valleno_btn_settings = 2131230912;

    public static final int bg_valleno_btn_share = 2131230913;

    public static final int bg_valleno_btn_undo = 2131230914;

    public static final int bg_valleno_current_score = 2131230915;

    public static final int bg_valleno_dialog = 2131230916;

    public static final int bg_valleno_level = 2131230917;

    public static final int bg_valleno_level_completed = 2131230918;

    public static final int bg_valleno_progress = 2131230919;

    public static final int bg_valleno_title = 2131230920;

    public static final int bg_valleno_watch_ads = 2131230921;

    /**
     * The names beginning bg_geocoord occupy 22 ids, from 2131230922 to 2131230943. That span
     * includes bg_geocoordview, which shares the prefix but is a separate drawable.
     */
    public static final int bg_geocoord = 2131230922;

    public static final int bg_geocoord_btn = 2131230923;

    public static final int bg_geocoord_btn_back = 2131230924;

    public static final int bg_geocoord_btn_counter = 2131230925;

    public static final int bg_geocoord_btn_home = 2131230926;

    public static final int bg_geocoord_btn_next = 2131230927;

    public static final int bg_geocoord_btn_previous = 2131230928;

    public static final int bg_geocoord_btn_repeat = 2131230929;

    /**
     * The inactive repeat button is one above the active one, at 2131230930 against 2131230929.
     * Nothing else in this block has an inactive twin.
     */
    public static final int bg_geocoord_btn_repeat_inactive = 2131230930;

    public static final int bg_geocoord_btn_restart = 2131230931;

    public static final int bg_geocoord_btn_settings = 2131230932;

    public static final int bg_geocoord_btn_share = 2131230933;

    public static final int bg_geocoord_btn_undo = 2131230934;

    public static final int bg_geocoord_dialog = 2131230935;

    public static final int bg_geocoord_level_group = 2131230936;

    public static final int bg_geocoord_progress = 2131230937;

    public static final int bg_geocoord_text_level = 2131230938;

    public static final int bg_geocoord_text_level_count = 2131230939;

    public static final int bg_geocoord_text_level_title = 2131230940;

    public static final int bg_geocoord_title = 2131230941;

    public static final int bg_geocoord_watch_ads = 2131230942;

    public static final int bg_geocoordview = 2131230943;

    /**
     * The names beginning bg_geolines take 24 ids, from 2131230944 to 2131230967. That is the
     * largest of the per-game background groups, with bg_geolines_cm_btn_save and
     * bg_geolines_cm_btn_undo at 2131230957 and 2131230958.
     */
    public static final int bg_geolines = 2131230944;

    public static final int bg_geolines_best_score = 2131230945;

    public static final int bg_geolines_btn = 2131230946;

    public static final int bg_geolines_btn_back = 2131230947;

    public static final int bg_geolines_btn_creative = 2131230948;

    public static final int bg_geolines_btn_home = 2131230949;

    public static final int bg_geolines_btn_next = 2131230950;

    public static final int bg_geolines_btn_previous = 2131230951;

    public static final int bg_geolines_btn_repeat = 2131230952;

    public static final int bg_geolines_btn_restart = 2131230953;

    public static final int bg_geolines_btn_restart_ad = 2131230954;

    public static final int bg_geolines_btn_settings = 2131230955;

    public static final int bg_geolines_btn_share = 2131230956;

    public static final int bg_geolines_cm_btn_save = 2131230957;

    public static final int bg_geolines_cm_btn_undo = 2131230958;

    public static final int bg_geolines_current_score = 2131230959;

    public static final int bg_geolines_dialog = 2131230960;

    public static final int bg_geolines_level = 2131230961;

    public static final int bg_geolines_level_completed = 2131230962;

    public static final int bg_geolines_level_grid = 2131230963;

    public static final int bg_geolines_progress = 2131230964;

    public static final int bg_geolines_progressbar = 2131230965;

    public static final int bg_geolines_title = 2131230966;

    public static final int bg_geolines_watch_ads = 2131230967;

    public static final int bg_group_title = 2131230968;

    public static final int bg_main_select_game = 2131230969;

    public static final int bg_messages = 2131230970;

    public static final int bg_nav_btn = 2131230971;

    public static final int bg_oval_light_blue = 2131230972;

    /**
     * The six settings backgrounds run from 2131230973 to 2131230978. The plain, back, inactive
     * and selector button variants take 2131230973 to 2131230976 in that order.
     */
    public static final int bg_settings_btn = 2131230973;

    public static final int bg_settings_btn_back = 2131230974;

    public static final int bg_settings_btn_inactive = 2131230975;

    public static final int bg_settings_btn_selector = 2131230976;

    public static final int bg_settings_dialogs = 2131230977;

    public static final int bg_settings_title = 2131230978;

    /**
     * The names beginning bg_singleline run from 2131230979 to 2131230995.
     * bg_singlelines_progress, spelled with a plural, follows at 2131230996, and
     * bg_title_singleline comes next at 2131230997, so prefix searches miss both.
     */
    public static final int bg_singleline = 2131230979;

    public static final int bg_singleline_btn = 2131230980;

    public static final int bg_singleline_btn_back = 2131230981;

    public static final int bg_singleline_btn_hint = 2131230982;

    public static final int bg_singleline_btn_home = 2131230983;

    public static final int bg_singleline_btn_next = 2131230984;

    public static final int bg_singleline_btn_previous = 2131230985;

    public static final int bg_singleline_btn_restart = 2131230986;

    public static final int bg_singleline_btn_settings = 2131230987;

    public static final int bg_singleline_btn_share = 2131230988;

    public static final int bg_singleline_btn_skip = 2131230989;

    public static final int bg_singleline_dialog_horizontal = 2131230990;

    public static final int bg_singleline_dialog_vertical = 2131230991;

    public static final int bg_singleline_level_group = 2131230992;

    public static final int bg_singleline_rectangle = 2131230993;

    public static final int bg_singleline_title = 2131230994;

    public static final int bg_singleline_watch_ads = 2131230995;

    public static final int bg_singlelines_progress = 2131230996;

    public static final int bg_title_singleline = 2131230997;

    public static final int bg_title_tv = 2131230998;

    public static final int bg_white_round_corners = 2131230999;

    /**
     * The btn_ names span 2131231000 to 2131231034. The checkbox ids (2131231011 to 2131231014)
     * and radio ids (2131231018 to 2131231021) sit among the colour variants, so the round-corner
     * backgrounds are not one unbroken run.
     */
    public static final int btn_bg_left_round_corners = 2131231000;

    public static final int btn_bg_round_corners = 2131231001;

    public static final int btn_bg_round_corners_blue = 2131231002;

    public static final int btn_bg_round_corners_gold_bold_r14 = 2131231003;

    public static final int btn_bg_round_corners_gold_r14 = 2131231004;

    public static final int btn_bg_round_corners_gold_transparent_r14 = 2131231005;

    public static final int btn_bg_round_corners_picasso = 2131231006;

    public static final int btn_bg_round_corners_r14 = 2131231007;

    public static final int btn_bg_round_corners_sapphire = 2131231008;

    public static final int btn_bg_round_corners_violet = 2131231009;

    public static final int btn_blue_bg_round_corners = 2131231010;

    /**
     * The four checkbox ids give the checked state at 2131231011, its animation to unchecked at
     * 2131231012, the unchecked state at 2131231013 and its animation to checked at 2131231014.
     * Each state is followed by the transition leaving it.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231011;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231012;

    public static final int btn_checkbox_unchecked_mtrl = 2131231013;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231014;

    public static final int btn_gray_bg_round_corners = 2131231015;

    public static final int btn_green_bg_round_corners = 2131231016;

    public static final int btn_orange_bg_round_corners = 2131231017;

    /**
     * The radio ids follow the same state-then-transition pattern as the checkboxes: off at
     * 2131231018, off-to-on at 2131231019, on at 2131231020 and on-to-off at 2131231021.
     */
    public static final int btn_radio_off_mtrl = 2131231018;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231019;

    public static final int btn_radio_on_mtrl = 2131231020;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231021;

    public static final int btn_small_bg_round_corners_blue = 2131231022;

    public static final int btn_small_bg_round_corners_blue_transparent = 2131231023;

    public static final int btn_small_bg_round_corners_dark_blue = 2131231024;

    public static final int btn_small_bg_round_corners_dark_blue_transparent = 2131231025;

    public static final int btn_small_bg_round_corners_onahau = 2131231026;

    public static final int btn_small_bg_round_corners_picasso = 2131231027;

    public static final int btn_small_bg_round_corners_picasso_blue_transparent = 2131231028;

    public static final int btn_small_bg_round_corners_picasso_transparent = 2131231029;

    public static final int btn_transparent_bg_round_corners = 2131231030;

    public static final int btn_transparent_bg_round_corners_r14 = 2131231031;

    public static final int btn_transparent_blue_bg_round_corners_r14 = 2131231032;

    public static final int btn_transparent_green_bg_round_corners_r14 = 2131231033;

    public static final int btn_transparent_picasso_bg_round_corners_r14 = 2131231034;

    public static final int butterfly = 2131231035;

    /**
     * There are eight circle colours, each followed by its pressed form one id higher. For
     * example, circle_green is 2131231036 and circle_green_pressed is 2131231037, and the sixteen
     * ids end at circle_yellow_pressed, 2131231051.
     */
    public static final int circle_green = 2131231036;

    public static final int circle_green_pressed = 2131231037;

    public static final int circle_light_blue = 2131231038;

    public static final int circle_light_blue_pressed = 2131231039;

    public static final int circle_orange = 2131231040;

    public static final int circle_orange_pressed = 2131231041;

    public static final int circle_purple = 2131231042;

    public static final int circle_purple_pressed = 2131231043;

    public static final int circle_red = 2131231044;

    public static final int circle_red_pressed = 2131231045;

    public static final int circle_turquoise = 2131231046;

    public static final int circle_turquoise_pressed = 2131231047;

    public static final int circle_violet = 2131231048;

    public static final int circle_violet_pressed = 2131231049;

    public static final int circle_yellow = 2131231050;

    public static final int circle_yellow_pressed = 2131231051;

    public static final int circular_pb = 2131231052;

    public static final int close_icon = 2131231053;

    public static final int common_full_open_on_phone = 2131231054;

    /**
     * The common_ sign-in drawables fill 18 ids, from 2131231055 to 2131231072: nine icon
     * variants, then nine text variants. Each half lists dark, dark_focused, dark_normal,
     * dark_normal_background, disabled, then the light counterparts.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231055;

    public static final int common_google_signin_btn_icon_dark_focused = 2131231056;

    public static final int common_google_signin_btn_icon_dark_normal = 2131231057;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231058;

    public static final int common_google_signin_btn_icon_disabled = 2131231059;

    public static final int common_google_signin_btn_icon_light = 2131231060;

    public static final int common_google_signin_btn_icon_light_focused = 2131231061;

    public static final int common_google_signin_btn_icon_light_normal = 2131231062;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131231063;

    public static final int common_google_signin_btn_text_dark = 2131231064;

    public static final int common_google_signin_btn_text_dark_focused = 2131231065;

    public static final int common_google_signin_btn_text_dark_normal = 2131231066;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231067;

    public static final int common_google_signin_btn_text_disabled = 2131231068;

    public static final int common_google_signin_btn_text_light = 2131231069;

    public static final int common_google_signin_btn_text_light_focused = 2131231070;

    public static final int common_google_signin_btn_text_light_normal = 2131231071;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231072;

    public static final int design_fab_background = 2131231073;

    public static final int design_ic_visibility = 2131231074;

    public static final int design_ic_visibility_off = 2131231075;

    public static final int design_password_eye = 2131231076;

    public static final int design_snackbar_background = 2131231077;

    public static final int dialog_result_bg = 2131231078;

    public static final int five_logo = 2131231079;

    public static final int fs_funny_tunes = 2131231080;

    public static final int fs_mathy = 2131231081;

    public static final int fullscreen_funny_tunes = 2131231082;

    public static final int fullscreen_mathy = 2131231083;

    /**
     * The bare name valleno has id 2131231084. It is a separate constant from bg_valleno
     * (2131230903) and img_valleno (2131231140); the shared word in their names does not link
     * their values.
     */
    public static final int valleno = 2131231084;

    public static final int get_it_on_play_store = 2131231085;

    public static final int googleg_disabled_color_18 = 2131231086;

    public static final int googleg_standard_color_18 = 2131231087;

    public static final int gradient = 2131231088;

    /**
     * ic_0x0 is 2131231089 and ic_10x10 is 2131231090, both ahead of ic_3x3 at 2131231091. For
     * sizes 3 to 9 alone, ic_NxN equals 2131231091 + (N − 3); for example, ic_7x7 is 2131231095.
     * That rule fails for 0 and 10.
     */
    public static final int ic_0x0 = 2131231089;

    public static final int ic_10x10 = 2131231090;

    public static final int ic_3x3 = 2131231091;

    public static final int ic_4x4 = 2131231092;

    public static final int ic_5x5 = 2131231093;

    public static final int ic_6x6 = 2131231094;

    public static final int ic_7x7 = 2131231095;

    public static final int ic_8x8 = 2131231096;

    public static final int ic_9x9 = 2131231097;

    public static final int ic_ad = 2131231098;

    public static final int ic_ad_mark = 2131231099;

    public static final int ic_arrow_blue_left = 2131231100;

    public static final int ic_arrow_blue_right = 2131231101;

    public static final int ic_arrow_down_24dp = 2131231102;

    public static final int ic_arrow_left = 2131231103;

    public static final int ic_arrow_long_left = 2131231104;

    public static final int ic_arrow_long_right = 2131231105;

    public static final int ic_arrow_right = 2131231106;

    public static final int ic_arrows_left = 2131231107;

    public static final int ic_arrows_right = 2131231108;

    public static final int ic_bg_side_button_left = 2131231109;

    public static final int ic_bg_side_button_right = 2131231110;

    public static final int ic_bg_single_line_group_comp = 2131231111;

    public static final int ic_brush = 2131231112;

    public static final int ic_btn_reset = 2131231113;

    public static final int ic_btn_undo = 2131231114;

    public static final int ic_check = 2131231115;

    public static final int ic_checkmark = 2131231116;

    public static final int ic_checkmark_default = 2131231117;

    public static final int ic_clock_black_24dp = 2131231118;

    public static final int ic_close_white = 2131231119;

    public static final int ic_creative = 2131231120;

    public static final int ic_green_checkmark = 2131231121;

    public static final int ic_home_blue = 2131231122;

    public static final int ic_home_white_36dp = 2131231123;

    public static final int ic_keyboard_black_24dp = 2131231124;

    public static final int ic_logo = 2131231125;

    /**
     * Four ic_mtrl_ icons run from 2131231126 to 2131231129. Three of them are chip icons, so the
     * checked_circle and chip_checked_circle ids differ by two.
     */
    public static final int ic_mtrl_checked_circle = 2131231126;

    public static final int ic_mtrl_chip_checked_black = 2131231127;

    public static final int ic_mtrl_chip_checked_circle = 2131231128;

    public static final int ic_mtrl_chip_close_circle = 2131231129;

    public static final int ic_rectangle = 2131231130;

    public static final int ic_replay_blue_36dp = 2131231131;

    public static final int ic_replay_white_36dp = 2131231132;

    public static final int ic_res_lines_end = 2131231133;

    public static final int ic_res_lines_start = 2131231134;

    public static final int ic_share_white_36dp = 2131231135;

    public static final int ic_undo_blue_36dp = 2131231136;

    public static final int ic_winner_cup = 2131231137;

    public static final int icon_close_funny_tunes = 2131231138;

    public static final int icon_close_mathy = 2131231139;

    /**
     * The four img_ ids use the game order valleno, geocoord, geolines, singleline (2131231140 to
     * 2131231143), the same order the indicator and selector blocks below use.
     */
    public static final int img_valleno = 2131231140;

    public static final int img_geocoord = 2131231141;

    public static final int img_geolines = 2131231142;

    public static final int img_singleline = 2131231143;

    /**
     * The deselected and selected indicator ids come in two blocks of four, not in pairs. The gap
     * between the deselected and selected version of the same game is always 4. For example,
     * indicator_deselected_valleno is 2131231144 and indicator_selected_valleno is 2131231148.
     * That gap holds only while no name is inserted between the two blocks.
     */
    public static final int indicator_deselected_valleno = 2131231144;

    public static final int indicator_deselected_geocoord = 2131231145;

    public static final int indicator_deselected_geolines = 2131231146;

    public static final int indicator_deselected_singleline = 2131231147;

    public static final int indicator_selected_valleno = 2131231148;

    public static final int indicator_selected_geocoord = 2131231149;

    public static final int indicator_selected_geolines = 2131231150;

    /**
     * singleline is the last slot of each block: 2131231147 when deselected and 2131231151 when
     * selected. Its selector, selector_circle_indicator_singleline, sits 50 above the deselected
     * id, at 2131231197.
     */
    public static final int indicator_selected_singleline = 2131231151;

    public static final int level_pic = 2131231152;

    /**
     * The rotation suffixes come in the order 0, 180, 270, 90, at 2131231153 to 2131231156, with
     * plain level_pic just before at 2131231152. So the id for 90 is level_pic_0 + 3, not + 1, and
     * looking up by angle needs a mapping for each constant.
     */
    public static final int level_pic_0 = 2131231153;

    public static final int level_pic_180 = 2131231154;

    public static final int level_pic_270 = 2131231155;

    public static final int level_pic_90 = 2131231156;

    public static final int long_banner_funny_tunes = 2131231157;

    public static final int long_banner_mathy = 2131231158;

    /**
     * The material_ ids fill 2131231159 to 2131231168, and the mtrl_ ids follow directly from
     * mtrl_dialog_background at 2131231169 to mtrl_tabs_default_indicator at 2131231178.
     */
    public static final int material_cursor_drawable = 2131231159;

    public static final int material_ic_calendar_black_24dp = 2131231160;

    public static final int material_ic_clear_black_24dp = 2131231161;

    public static final int material_ic_edit_black_24dp = 2131231162;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231163;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231164;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231165;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231166;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231167;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231168;

    public static final int mtrl_dialog_background = 2131231169;

    public static final int mtrl_dropdown_arrow = 2131231170;

    public static final int mtrl_ic_arrow_drop_down = 2131231171;

    public static final int mtrl_ic_arrow_drop_up = 2131231172;

    public static final int mtrl_ic_cancel = 2131231173;

    public static final int mtrl_ic_error = 2131231174;

    public static final int mtrl_navigation_bar_item_background = 2131231175;

    public static final int mtrl_popupmenu_background = 2131231176;

    public static final int mtrl_popupmenu_background_dark = 2131231177;

    public static final int mtrl_tabs_default_indicator = 2131231178;

    public static final int navigation_empty_icon = 2131231179;

    /**
     * The notification backgrounds and icons take 12 consecutive ids, from 2131231180 to
     * 2131231191, ending with notify_panel_notification_icon_bg. Each _pressed form comes directly
     * after its matching _normal form.
     */
    public static final int notification_action_background = 2131231180;

    public static final int notification_bg = 2131231181;

    public static final int notification_bg_low = 2131231182;

    public static final int notification_bg_low_normal = 2131231183;

    public static final int notification_bg_low_pressed = 2131231184;

    public static final int notification_bg_normal = 2131231185;

    public static final int notification_bg_normal_pressed = 2131231186;

    public static final int notification_icon_background = 2131231187;

    public static final int notification_template_icon_bg = 2131231188;

    public static final int notification_template_icon_low_bg = 2131231189;

    public static final int notification_tile_bg = 2131231190;

    public static final int notify_panel_notification_icon_bg = 2131231191;

    public static final int preference_list_divider_material = 2131231192;

    public static final int screenshot_bg = 2131231193;

    /**
     * The four selector ids follow the same game order as the indicator blocks above (valleno,
     * geocoord, geolines, singleline). The order comes from sorting alone, not from any explicit
     * mapping.
     */
    public static final int selector_circle_indicator_valleno = 2131231194;

    /**
     * Each selector is 50 above the deselected indicator of the same game. Here, 2131231145 + 50 =
     * 2131231195. That offset holds only while the 49 names between the two groups keep their
     * count.
     */
    public static final int selector_circle_indicator_geocoord = 2131231195;

    public static final int selector_circle_indicator_geolines = 2131231196;

    public static final int selector_circle_indicator_singleline = 2131231197;

    /**
     * splash_logo follows the selectors at 2131231198. A fifth game's indicator or selector names
     * would move it and every id after it.
     */
    public static final int splash_logo = 2131231198;

    public static final int square_banner_funny_tunes = 2131231199;

    public static final int square_banner_mathy = 2131231200;

    public static final int tab_selector = 2131231201;

    /**
     * test_custom_background and test_level_drawable take ordinary consecutive ids, 2131231202 and
     * 2131231203. Nothing in this class sets them apart from the other drawables.
     */
    public static final int test_custom_background = 2131231202;

    public static final int test_level_drawable = 2131231203;

    public static final int title_bg = 2131231204;

    public static final int tooltip_frame_dark = 2131231205;

    /**
     * Highest id, 400 above the first. A name added after it would get 2131231207, while a name
     * placed anywhere earlier raises every following value by one.
     */
    public static final int tooltip_frame_light = 2131231206;

}
