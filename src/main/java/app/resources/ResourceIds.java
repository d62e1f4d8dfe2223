/*
 * Integer keys for string and other resources, one per named field, with no methods or state. Each
 * field is static final with a constant initializer, so javac copies the value into every class
 * that reads it. After a value is edited here, callers keep the old number until they are
 * recompiled. The same rule lets the fields serve as case labels in a switch. The values mostly
 * rise in the same order as the lines, but a few do not, so code must look them up by name and not
 * by position or by the order of the numbers.
 */
package app.resources;

/**
 * The class declares no constructor, so Java gives it an implicit public one, but an instance adds
 * nothing because every member is static.
 */
public final class ResourceIds {

    /**
     * The abc_ group runs in steps of one, from 2131689473 to 2131689511.
     */
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
    public static final int abc_activitychooserview_choose_application = 2131689478;
    public static final int abc_capital_off = 2131689479;
    public static final int abc_capital_on = 2131689480;
    public static final int abc_font_family_body_1_material = 2131689481;
    public static final int abc_font_family_body_2_material = 2131689482;
    public static final int abc_font_family_button_material = 2131689483;
    public static final int abc_font_family_caption_material = 2131689484;
    public static final int abc_font_family_display_1_material = 2131689485;
    public static final int abc_font_family_display_2_material = 2131689486;
    public static final int abc_font_family_display_3_material = 2131689487;
    public static final int abc_font_family_display_4_material = 2131689488;
    public static final int abc_font_family_headline_material = 2131689489;
    public static final int abc_font_family_menu_material = 2131689490;
    public static final int abc_font_family_subhead_material = 2131689491;
    public static final int abc_font_family_title_material = 2131689492;
    public static final int abc_menu_alt_shortcut_label = 2131689493;
    public static final int abc_menu_ctrl_shortcut_label = 2131689494;
    public static final int abc_menu_delete_shortcut_label = 2131689495;
    public static final int abc_menu_enter_shortcut_label = 2131689496;
    public static final int abc_menu_function_shortcut_label = 2131689497;
    public static final int abc_menu_meta_shortcut_label = 2131689498;
    public static final int abc_menu_shift_shortcut_label = 2131689499;
    public static final int abc_menu_space_shortcut_label = 2131689500;
    public static final int abc_menu_sym_shortcut_label = 2131689501;
    public static final int abc_prepend_shortcut_label = 2131689502;
    public static final int abc_search_hint = 2131689503;
    public static final int abc_searchview_description_clear = 2131689504;
    public static final int abc_searchview_description_query = 2131689505;
    public static final int abc_searchview_description_search = 2131689506;
    public static final int abc_searchview_description_submit = 2131689507;
    public static final int abc_searchview_description_voice = 2131689508;
    public static final int abc_shareactionprovider_share_with = 2131689509;
    public static final int abc_shareactionprovider_share_with_application = 2131689510;
    public static final int abc_toolbar_collapse_description = 2131689511;
    /**
     * The value jumps from 2131689511 to 2131689546 here, so the numbers are not one long run and
     * code must not build a key by adding an offset to another key.
     */
    public static final int appbar_scrolling_view_behavior = 2131689546;
    public static final int bottom_sheet_behavior = 2131689558;
    /**
     * The button_ keys are not all one apart; for example, button_cancel is 2131689569 and
     * button_course is 2131689571.
     */
    public static final int button_cancel = 2131689569;
    public static final int button_course = 2131689571;
    public static final int button_forgot = 2131689573;
    public static final int button_logout = 2131689574;
    public static final int button_no = 2131689576;
    public static final int button_no_thanks = 2131689577;
    public static final int button_save = 2131689578;
    public static final int button_send = 2131689579;
    public static final int button_settings = 2131689580;
    public static final int button_yes = 2131689581;
    /**
     * Named cerrar as it stands; its value continues the rising order after button_yes.
     */
    public static final int cerrar = 2131689610;
    public static final int character_counter_content_description = 2131689611;
    public static final int character_counter_pattern = 2131689612;
    /**
     * The com_facebook_ keys rise by one from 2131689625 up to 2131689639, then skip to 2131689641
     * on the send button line.
     */
    public static final int com_facebook_device_auth_instructions = 2131689625;
    public static final int com_facebook_image_download_unknown_error = 2131689626;
    public static final int com_facebook_internet_permission_error_message = 2131689627;
    public static final int com_facebook_internet_permission_error_title = 2131689628;
    public static final int com_facebook_like_button_liked = 2131689629;
    public static final int com_facebook_like_button_not_liked = 2131689630;
    public static final int com_facebook_loading = 2131689631;
    public static final int com_facebook_loginview_cancel_action = 2131689632;
    public static final int com_facebook_loginview_log_in_button = 2131689633;
    public static final int com_facebook_loginview_log_in_button_continue = 2131689634;
    public static final int com_facebook_loginview_log_in_button_long = 2131689635;
    public static final int com_facebook_loginview_log_out_action = 2131689636;
    public static final int com_facebook_loginview_log_out_button = 2131689637;
    public static final int com_facebook_loginview_logged_in_as = 2131689638;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131689639;
    public static final int com_facebook_send_button_text = 2131689641;
    public static final int com_facebook_share_button_text = 2131689642;
    public static final int com_facebook_smart_device_instructions = 2131689643;
    public static final int com_facebook_smart_device_instructions_or = 2131689644;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131689645;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131689646;
    public static final int com_facebook_smart_login_confirmation_title = 2131689647;
    public static final int com_facebook_tooltip_default = 2131689648;
    /**
     * The common_ keys rise by one from 2131689650 to 2131689667 with no break.
     */
    public static final int common_google_play_services_enable_button = 2131689650;
    public static final int common_google_play_services_enable_text = 2131689651;
    public static final int common_google_play_services_enable_title = 2131689652;
    public static final int common_google_play_services_install_button = 2131689653;
    public static final int common_google_play_services_install_text = 2131689654;
    public static final int common_google_play_services_install_title = 2131689655;
    public static final int common_google_play_services_notification_channel_name = 2131689656;
    public static final int common_google_play_services_notification_ticker = 2131689657;
    public static final int common_google_play_services_unknown_issue = 2131689658;
    public static final int common_google_play_services_unsupported_text = 2131689659;
    public static final int common_google_play_services_update_button = 2131689660;
    public static final int common_google_play_services_update_text = 2131689661;
    public static final int common_google_play_services_update_title = 2131689662;
    public static final int common_google_play_services_updating_text = 2131689663;
    public static final int common_google_play_services_wear_update_text = 2131689664;
    public static final int common_open_on_phone = 2131689665;
    public static final int common_signin_button_text = 2131689666;
    public static final int common_signin_button_text_long = 2131689667;
    /**
     * The crop_image_ keys rise by one from 2131689673 to 2131689680.
     */
    public static final int crop_image_activity_no_permissions = 2131689673;
    public static final int crop_image_activity_title = 2131689674;
    public static final int crop_image_menu_crop = 2131689675;
    public static final int crop_image_menu_flip = 2131689676;
    public static final int crop_image_menu_flip_horizontally = 2131689677;
    public static final int crop_image_menu_flip_vertically = 2131689678;
    public static final int crop_image_menu_rotate_left = 2131689679;
    public static final int crop_image_menu_rotate_right = 2131689680;
    /**
     * Named email as it stands; 2131689699 is the low end of the error keys that follow.
     */
    public static final int email = 2131689699;
    public static final int errorEmail = 2131689701;
    public static final int errorLogIn = 2131689702;
    public static final int error_account_register = 2131689703;
    public static final int error_account_register2 = 2131689704;
    public static final int error_empty_email = 2131689705;
    public static final int error_empty_name = 2131689706;
    public static final int error_empty_pass = 2131689707;
    public static final int error_empty_phone = 2131689708;
    public static final int error_general = 2131689709;
    public static final int error_general_register = 2131689710;
    public static final int error_incorrect_pass = 2131689711;
    /**
     * error_internet is 2131689700, which is lower than the keys on the lines just above and below
     * it, so the lines here are sorted by name and not by value.
     */
    public static final int error_internet = 2131689700;
    public static final int error_invalidate_email = 2131689712;
    public static final int error_send_email = 2131689713;
    public static final int error_short_pass = 2131689714;
    public static final int error_validate_account = 2131689715;
    public static final int fab_transformation_scrim_behavior = 2131689718;
    public static final int fab_transformation_sheet_behavior = 2131689719;
    public static final int female = 2131689726;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689735;
    public static final int instalar = 2131689759;
    /**
     * Named fentaza as it stands, with the value 2131689763, between instalar and login.
     */
    public static final int fentaza = 2131689763;
    public static final int login = 2131689774;
    public static final int login_account_email = 2131689775;
    public static final int login_account_facebook = 2131689776;
    public static final int login_account_google = 2131689777;
    public static final int login_account_validate_content = 2131689778;
    public static final int login_account_validate_title = 2131689779;
    public static final int login_accounts_terms_1 = 2131689781;
    public static final int login_accounts_terms_2 = 2131689782;
    public static final int login_create_account = 2131689783;
    public static final int login_create_account_content = 2131689784;
    public static final int login_create_account_exist = 2131689785;
    public static final int login_email = 2131689786;
    public static final int login_email_error = 2131689787;
    public static final int login_email_error_create_account = 2131689788;
    public static final int login_email_error_verified = 2131689789;
    public static final int login_email_title = 2131689790;
    /**
     * login_email_verificacion is 2131689807, above the 2131689791 on the next line, so the login_
     * run is not in value order at this point.
     */
    public static final int login_email_verificacion = 2131689807;
    public static final int login_email_verification_error = 2131689791;
    public static final int login_empty_values = 2131689792;
    /**
     * login_invalid_user is 2131689808, one above login_email_verificacion, even though the lines
     * between them hold lower values.
     */
    public static final int login_invalid_user = 2131689808;
    /**
     * From here, login_name 2131689793 through login_sign_in_error_password 2131689806 rise by one
     * again.
     */
    public static final int login_name = 2131689793;
    public static final int login_name_placeholder = 2131689794;
    public static final int login_next = 2131689795;
    public static final int login_password = 2131689796;
    public static final int login_password_placeholder = 2131689797;
    public static final int login_password_weak_content = 2131689798;
    public static final int login_password_weak_title = 2131689799;
    public static final int login_password_wrong_content = 2131689800;
    public static final int login_password_wrong_title = 2131689801;
    public static final int login_recover_password = 2131689802;
    public static final int login_recover_password_content = 2131689803;
    public static final int login_sign_in = 2131689804;
    public static final int login_sign_in_error = 2131689805;
    public static final int login_sign_in_error_password = 2131689806;
    public static final int male = 2131689811;
    public static final int message_accept_terms = 2131689836;
    public static final int message_camera_disable = 2131689838;
    public static final int message_discard_changes = 2131689839;
    public static final int msglogin = 2131689845;
    public static final int mtrl_chip_close_icon_content_description = 2131689846;
    public static final int notice = 2131689859;
    public static final int pass = 2131689871;
    public static final int password_toggle_content_description = 2131689872;
    /**
     * The path_password_ keys rise by one from 2131689873 to 2131689876.
     */
    public static final int path_password_eye = 2131689873;
    public static final int path_password_eye_mask_strike_through = 2131689874;
    public static final int path_password_eye_mask_visible = 2131689875;
    public static final int path_password_strike_through = 2131689876;
    public static final int pick_image_intent_chooser_title = 2131689881;
    public static final int pick_image_intent_text = 2131689882;
    public static final int profile_change_image = 2131689895;
    public static final int profile_title = 2131689902;
    public static final int rate_title_2 = 2131689911;
    public static final int rate_title_3 = 2131689912;
    /**
     * Names such as registarse, resetPasstittle and restorePassTittlebtn are spelled as the code
     * has them, and callers must use these exact spellings.
     */
    public static final int registarse = 2131689943;
    public static final int resetPasstittle = 2131689952;
    public static final int restorePassMsg = 2131689953;
    public static final int restorePassTittle = 2131689954;
    public static final int restorePassTittlebtn = 2131689955;
    public static final int restore_pass_question = 2131689956;
    /**
     * s1 to s7 rise by one from 2131689996 to 2131690002, so in this run sN equals s1 plus N minus
     * 1; for example, s4 is 2131689996 plus 3, which is 2131689999.
     */
    public static final int s1 = 2131689996;
    public static final int s2 = 2131689997;
    public static final int s3 = 2131689998;
    public static final int s4 = 2131689999;
    public static final int s5 = 2131690000;
    public static final int s6 = 2131690001;
    public static final int s7 = 2131690002;
    /**
     * search_menu_title is 2131690007, five above s7, so the steps of one stop after s7.
     */
    public static final int search_menu_title = 2131690007;
    public static final int send_email_restore_pass = 2131690009;
    public static final int send_email_using = 2131690011;
    public static final int send_email_verify = 2131690012;
    public static final int status_bar_notification_info_overflow = 2131690029;
    /**
     * terms_conditions holds the highest value in the class, 2131690068.
     */
    public static final int terms_conditions = 2131690068;
}
