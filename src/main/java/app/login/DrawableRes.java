/*
 * Maps drawable names to int resource ids as public static final fields that callers pass to
 * resource lookups, as LoginSignInFragment does when it hands ic_back to ContextCompat.getDrawable
 * for its toolbar navigation icon. Most fields take a literal. Eight are blank finals filled in by
 * the static initialiser at the bottom, which runs once when the class is first initialised. The
 * class holds no mutable state and declares no methods.
 */
package app.login;

/**
 * Ids de los drawables de la aplicación.
 *
 */
public final class DrawableRes {

    /**
     * A literal-initialised static final int is a constant expression, so javac copies the number
     * into each class that reads it. A changed value reaches another class only once that class is
     * recompiled, and the field may be used as a switch case label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

    /**
     * From abc_ab_share_pack_mtrl_alpha through abc_vector_test the 84 fields take consecutive
     * values, 2131165190 up to 2131165273, one per field in declaration order.
     */
    public static final int abc_action_bar_item_background_material = 2131165191;

    public static final int abc_btn_borderless_material = 2131165192;

    public static final int abc_btn_check_material = 2131165193;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;

    public static final int abc_btn_colored_material = 2131165196;

    public static final int abc_btn_default_mtrl_shape = 2131165197;

    public static final int abc_btn_radio_material = 2131165198;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;

    public static final int abc_cab_background_internal_bg = 2131165203;

    public static final int abc_cab_background_top_material = 2131165204;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;

    public static final int abc_control_background_material = 2131165206;

    public static final int abc_dialog_material_background = 2131165207;

    public static final int abc_edit_text_material = 2131165208;

    public static final int abc_ic_ab_back_material = 2131165209;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;

    public static final int abc_ic_clear_material = 2131165211;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;

    public static final int abc_ic_go_search_api_material = 2131165213;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;

    public static final int abc_ic_menu_overflow_material = 2131165216;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;

    public static final int abc_ic_search_api_material = 2131165220;

    public static final int abc_ic_star_black_16dp = 2131165221;

    public static final int abc_ic_star_black_36dp = 2131165222;

    public static final int abc_ic_star_black_48dp = 2131165223;

    public static final int abc_ic_star_half_black_16dp = 2131165224;

    public static final int abc_ic_star_half_black_36dp = 2131165225;

    public static final int abc_ic_star_half_black_48dp = 2131165226;

    public static final int abc_ic_voice_search_api_material = 2131165227;

    public static final int abc_item_background_holo_dark = 2131165228;

    public static final int abc_item_background_holo_light = 2131165229;

    public static final int abc_list_divider_material = 2131165230;

    public static final int abc_list_divider_mtrl_alpha = 2131165231;

    public static final int abc_list_focused_holo = 2131165232;

    public static final int abc_list_longpressed_holo = 2131165233;

    public static final int abc_list_pressed_holo_dark = 2131165234;

    public static final int abc_list_pressed_holo_light = 2131165235;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;

    public static final int abc_list_selector_background_transition_holo_light = 2131165237;

    public static final int abc_list_selector_disabled_holo_dark = 2131165238;

    public static final int abc_list_selector_disabled_holo_light = 2131165239;

    public static final int abc_list_selector_holo_dark = 2131165240;

    public static final int abc_list_selector_holo_light = 2131165241;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;

    public static final int abc_popup_background_mtrl_mult = 2131165243;

    public static final int abc_ratingbar_indicator_material = 2131165244;

    public static final int abc_ratingbar_material = 2131165245;

    public static final int abc_ratingbar_small_material = 2131165246;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;

    public static final int abc_seekbar_thumb_material = 2131165252;

    public static final int abc_seekbar_tick_mark_material = 2131165253;

    public static final int abc_seekbar_track_material = 2131165254;

    public static final int abc_spinner_mtrl_am_alpha = 2131165255;

    public static final int abc_spinner_textfield_background_material = 2131165256;

    public static final int abc_switch_thumb_material = 2131165257;

    public static final int abc_switch_track_mtrl_alpha = 2131165258;

    public static final int abc_tab_indicator_material = 2131165259;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;

    public static final int abc_text_cursor_material = 2131165261;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;

    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;

    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;

    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;

    public static final int abc_textfield_default_mtrl_alpha = 2131165269;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;

    public static final int abc_textfield_search_material = 2131165272;

    public static final int abc_vector_test = 2131165273;

    /**
     * Ids are not contiguous across the class, so none can be computed from a neighbour:
     * 2131165284 here follows 2131165273 on the previous field, a jump of 11.
     */
    public static final int ad_full_taximetro = 2131165284;

    public static final int ad_full_velocimetro = 2131165285;

    public static final int avd_hide_password = 2131165291;

    public static final int avd_show_password = 2131165292;

    public static final int background_button_email = 2131165293;

    public static final int background_button_facebook = 2131165294;

    public static final int background_button_google = 2131165295;

    /**
     * Another jump, 2131165302 after 2131165295. The back icon the sign-in fragment shows comes
     * from ic_back, not from this id.
     */
    public static final int btn_back = 2131165302;

    /**
     * Declared without an initialiser, so Java requires the static initialiser to assign it
     * exactly once. Because the value is not a constant expression, callers read it from this
     * class at run time, and it cannot serve as a switch case label.
     */
    public static final int circle_email;

    /**
     * Blank final like circle_email, assigned once in the static initialiser.
     */
    public static final int circle_facebook;

    /**
     * Also a blank final; the three circle_ fields receive 2131165336, 2131165337 and 2131165338
     * in the static initialiser.
     */
    public static final int circle_google;

    /**
     * Literal-initialised, so unlike the three blank circle_ fields just above it, this value is
     * inlined into callers. At 2131165335 it is one below circle_email's 2131165336, so
     * declaration order does not follow value order here.
     */
    public static final int circle_black = 2131165335;

    public static final int circulo_calificanos = 2131165340;

    public static final int circulo_compartir = 2131165341;

    public static final int circulo_play_store = 2131165344;

    public static final int click_ripple = 2131165347;

    /**
     * The 24 com_facebook_ fields from here run contiguously from 2131165349 to 2131165372.
     */
    public static final int com_facebook_auth_dialog_background = 2131165349;

    public static final int com_facebook_auth_dialog_cancel_background = 2131165350;

    public static final int com_facebook_auth_dialog_header_background = 2131165351;

    public static final int com_facebook_button_background = 2131165352;

    public static final int com_facebook_button_icon = 2131165353;

    public static final int com_facebook_button_icon_blue = 2131165354;

    public static final int com_facebook_button_icon_white = 2131165355;

    public static final int com_facebook_button_like_background = 2131165356;

    public static final int com_facebook_button_like_icon_selected = 2131165357;

    public static final int com_facebook_button_login_background = 2131165358;

    public static final int com_facebook_button_login_logo = 2131165359;

    public static final int com_facebook_button_login_silver_background = 2131165360;

    public static final int com_facebook_close = 2131165361;

    public static final int com_facebook_favicon_blue = 2131165362;

    public static final int com_facebook_profile_picture_blank_portrait = 2131165363;

    public static final int com_facebook_profile_picture_blank_square = 2131165364;

    public static final int com_facebook_tooltip_black_background = 2131165365;

    public static final int com_facebook_tooltip_black_bottomnub = 2131165366;

    public static final int com_facebook_tooltip_black_topnub = 2131165367;

    public static final int com_facebook_tooltip_black_xout = 2131165368;

    public static final int com_facebook_tooltip_blue_background = 2131165369;

    public static final int com_facebook_tooltip_blue_bottomnub = 2131165370;

    public static final int com_facebook_tooltip_blue_topnub = 2131165371;

    public static final int com_facebook_tooltip_blue_xout = 2131165372;

    public static final int common_full_open_on_phone = 2131165374;

    /**
     * The 18 common_google_signin_btn_ fields continue without a gap from 2131165375 to
     * 2131165392, right after common_full_open_on_phone at 2131165374.
     */
    public static final int common_google_signin_btn_icon_dark = 2131165375;

    public static final int common_google_signin_btn_icon_dark_focused = 2131165376;

    public static final int common_google_signin_btn_icon_dark_normal = 2131165377;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165378;

    public static final int common_google_signin_btn_icon_disabled = 2131165379;

    public static final int common_google_signin_btn_icon_light = 2131165380;

    public static final int common_google_signin_btn_icon_light_focused = 2131165381;

    public static final int common_google_signin_btn_icon_light_normal = 2131165382;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131165383;

    public static final int common_google_signin_btn_text_dark = 2131165384;

    public static final int common_google_signin_btn_text_dark_focused = 2131165385;

    public static final int common_google_signin_btn_text_dark_normal = 2131165386;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131165387;

    public static final int common_google_signin_btn_text_disabled = 2131165388;

    public static final int common_google_signin_btn_text_light = 2131165389;

    public static final int common_google_signin_btn_text_light_focused = 2131165390;

    public static final int common_google_signin_btn_text_light_normal = 2131165391;

    public static final int common_google_signin_btn_text_light_normal_background = 2131165392;

    /**
     * The three crop_image_menu_ fields take 2131165393 to 2131165395, directly after the Google
     * sign-in run ends at 2131165392.
     */
    public static final int crop_image_menu_flip = 2131165393;

    public static final int crop_image_menu_rotate_left = 2131165394;

    public static final int crop_image_menu_rotate_right = 2131165395;

    /**
     * The six design_ fields here are contiguous, 2131165398 to 2131165403.
     */
    public static final int design_bottom_navigation_item_background = 2131165398;

    public static final int design_fab_background = 2131165399;

    public static final int design_ic_visibility = 2131165400;

    public static final int design_ic_visibility_off = 2131165401;

    public static final int design_password_eye = 2131165402;

    public static final int design_snackbar_background = 2131165403;

    public static final int edit_text_edit = 2131165406;

    /**
     * Blank final assigned 2131165409 in the static initialiser. It is distinct from
     * background_button_facebook, which is a literal constant.
     */
    public static final int facebook;

    public static final int female = 2131165417;

    /**
     * Blank final, assigned 2131165420 in the static initialiser.
     */
    public static final int google;

    public static final int googleg_disabled_color_18 = 2131165422;

    public static final int googleg_standard_color_18 = 2131165423;

    /**
     * The only drawable id the sign-in fragment reads. The fragment loads it with
     * ContextCompat.getDrawable, tints it with toolbarColor when useToolbarColor is true and with
     * white otherwise, and sets it as the toolbar navigation icon. As a blank final it is read
     * from this class at run time rather than inlined.
     */
    public static final int ic_back;

    /**
     * Literal constant 2131165444, one above ic_back's assigned 2131165443; the two are distinct
     * ids.
     */
    public static final int ic_back_black = 2131165444;

    public static final int ic_close = 2131165453;

    public static final int ic_close2 = 2131165454;

    public static final int ic_edit = 2131165460;

    /**
     * Blank final set to 2131165461 by the static initialiser, one above the literal ic_edit.
     */
    public static final int ic_email;

    /**
     * The three ic_mtrl_chip_ fields take 2131165487 to 2131165489.
     */
    public static final int ic_mtrl_chip_checked_black = 2131165487;

    public static final int ic_mtrl_chip_checked_circle = 2131165488;

    public static final int ic_mtrl_chip_close_circle = 2131165489;

    public static final int ic_password = 2131165496;

    public static final int ic_user = 2131165514;

    public static final int male = 2131165527;

    public static final int mtrl_snackbar_background = 2131165531;

    public static final int mtrl_tabs_default_indicator = 2131165532;

    public static final int navigation_empty_icon = 2131165533;

    /**
     * The 12 notification_ and notify_ fields from here take consecutive values, 2131165534
     * through 2131165545.
     */
    public static final int notification_action_background = 2131165534;

    public static final int notification_bg = 2131165535;

    public static final int notification_bg_low = 2131165536;

    public static final int notification_bg_low_normal = 2131165537;

    public static final int notification_bg_low_pressed = 2131165538;

    public static final int notification_bg_normal = 2131165539;

    public static final int notification_bg_normal_pressed = 2131165540;

    public static final int notification_icon_background = 2131165541;

    public static final int notification_template_icon_bg = 2131165542;

    public static final int notification_template_icon_low_bg = 2131165543;

    public static final int notification_tile_bg = 2131165544;

    public static final int notify_panel_notification_icon_bg = 2131165545;

    /**
     * 2131165614 follows 2131165545 on the field above, another gap of many ids.
     */
    public static final int state_pressed_ripple = 2131165614;

    public static final int tooltip_frame_dark = 2131165621;

    public static final int tooltip_frame_light = 2131165622;

    /**
     * Last blank final. The static initialiser gives it 2131165626, the largest value in the
     * class.
     */
    public static final int usuario;

    static {
        // Runs once when the JVM initialises the class, before any read of these eight fields can
        // complete. Each blank final must be assigned exactly once here or compilation fails, so
        // adding or removing one means editing both its declaration and this block.
        circle_email = 2131165336;
        circle_facebook = 2131165337;
        circle_google = 2131165338;
        facebook = 2131165409;
        google = 2131165420;
        // The sign-in fragment reads ic_back. Reaching it triggers this initialiser if the class
        // is not yet initialised, so the first onViewCreated gets 2131165443.
        ic_back = 2131165443;
        ic_email = 2131165461;
        usuario = 2131165626;
    }
}
