/*
 * Holds a flat table of int constants, each a numeric identifier for one named string, with the
 * fields grouped by name prefix (abc_, action_, button_, calculate_, login_, map_, route_,
 * taxifare_, tourism_ and others). There are no methods and no mutable state, so the class is used
 * only by reading its fields. Every field is a static final int initialised from a literal, so
 * Java treats each one as a compile-time constant and copies its value into any class that reads
 * it. A changed number here therefore reaches those classes only after they are recompiled as
 * well. Values run from 2131689473 to 2131690151, no two fields share a value, and declaration
 * order does not always match ascending value.
 */
package app.resources2;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static.
 * Fields are largely sorted by name, and most runs of neighbouring fields hold consecutive values,
 * each one more than the last. Each value is a fixed literal rather than something computed from
 * position, so moving a line changes no number, and adding a field means choosing a value that no
 * other field holds.
 */
public final class StringRes {
    /**
     * The abc_ run starts the class at 2131689473 and rises by one per field to
     * abc_toolbar_collapse_description at 2131689511, so its 39 fields fill that range with no
     * gap. As a worked case, abc_capital_off is the seventh field, so its value is 2131689473 + 6
     * = 2131689479.
     */
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
    public static final int abc_activitychooserview_choose_application = 2131689478;
    public static final int abc_capital_off = 2131689479;
    public static final int abc_capital_on = 2131689480;
    /**
     * The twelve abc_font_family_ fields hold 2131689481 through 2131689492 in declaration order,
     * so each can be found from the first by adding its position minus one;
     * abc_font_family_title_material is 2131689481 + 11 = 2131689492.
     */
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
    /**
     * The nine abc_menu_*_shortcut_label fields take 2131689493 through 2131689501, and
     * abc_prepend_shortcut_label follows at 2131689502, so all ten shortcut-label identifiers form
     * one unbroken block.
     */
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
     * The run continues without a break from the abc_ fields into accept (2131689512) and the
     * fourteen action_ fields (2131689513 to 2131689526), ending at address_hint with 2131689529.
     * Every value from the first field down to this point is taken by exactly one field.
     */
    public static final int accept = 2131689512;
    public static final int action_all = 2131689513;
    public static final int action_facebook = 2131689514;
    public static final int action_favorite = 2131689515;
    public static final int action_google = 2131689516;
    public static final int action_gps = 2131689517;
    public static final int action_in_service = 2131689518;
    public static final int action_map = 2131689519;
    public static final int action_map_path = 2131689520;
    public static final int action_refresh = 2131689521;
    public static final int action_reportar = 2131689522;
    public static final int action_rewarded = 2131689523;
    public static final int action_search = 2131689524;
    public static final int action_settings = 2131689525;
    public static final int action_twitter = 2131689526;
    public static final int add = 2131689527;
    public static final int address = 2131689528;
    public static final int address_hint = 2131689529;
    /**
     * adsTimeExpired jumps from address_hint's 2131689529 to 2131689535, so no field holds
     * 2131689530 through 2131689534. From here the values again rise by one per field through
     * browser_tap_station at 2131689562, covering the alarm_, bike_ and browser_ groups.
     */
    public static final int adsTimeExpired = 2131689535;
    public static final int alarm_activate = 2131689536;
    public static final int alarm_cancel = 2131689537;
    public static final int alarm_deactivate = 2131689538;
    public static final int alarm_enable = 2131689539;
    public static final int alarm_notify = 2131689540;
    public static final int alarm_title = 2131689541;
    public static final int alarm_travel = 2131689542;
    public static final int alarm_travel_finish = 2131689543;
    public static final int alarm_travel_transfer = 2131689544;
    public static final int app_name = 2131689545;
    public static final int appbar_scrolling_view_behavior = 2131689546;
    public static final int arrive = 2131689547;
    public static final int backPress = 2131689548;
    public static final int bePremium = 2131689549;
    public static final int bike_accessories = 2131689550;
    public static final int bike_end = 2131689551;
    public static final int bike_food = 2131689552;
    public static final int bike_info = 2131689553;
    public static final int bike_loading = 2131689554;
    public static final int bike_route = 2131689555;
    public static final int bike_start = 2131689556;
    public static final int bike_workshop = 2131689557;
    public static final int bottom_sheet_behavior = 2131689558;
    public static final int browser_choose_line = 2131689559;
    public static final int browser_end_station = 2131689560;
    public static final int browser_start_station = 2131689561;
    public static final int browser_tap_station = 2131689562;
    /**
     * btnContinue holds 2131689564, skipping 2131689563, and the values then climb by one through
     * buses_filter at 2131689568.
     */
    public static final int btnContinue = 2131689564;
    public static final int bus_funcionando = 2131689565;
    public static final int bus_no_funcionando = 2131689566;
    public static final int buscandoEstacion = 2131689567;
    public static final int buses_filter = 2131689568;
    /**
     * button_acept sorts by name between buses_filter (2131689568) and button_cancel (2131689569)
     * but holds 2131689582, above both. button_eight_hours (2131689583) and button_one_year
     * (2131689584) are likewise out of step with their neighbours. These three take the values
     * just after button_yes at 2131689581, and cComporteDriverArrive continues at 2131689585. Code
     * that assumes the button_ values rise in name order would place these three at the end.
     */
    public static final int button_acept = 2131689582;
    public static final int button_cancel = 2131689569;
    /**
     * button_course holds 2131689571, one past the 2131689570 that no field uses after
     * button_cancel. In the same block, button_no at 2131689576 skips 2131689575 after
     * button_logout at 2131689574.
     */
    public static final int button_course = 2131689571;
    public static final int button_eight_hours = 2131689583;
    public static final int button_finish_career = 2131689572;
    public static final int button_forgot = 2131689573;
    public static final int button_logout = 2131689574;
    public static final int button_no = 2131689576;
    public static final int button_no_thanks = 2131689577;
    public static final int button_one_year = 2131689584;
    public static final int button_save = 2131689578;
    public static final int button_send = 2131689579;
    public static final int button_settings = 2131689580;
    public static final int button_yes = 2131689581;
    public static final int cComporteDriverArrive = 2131689585;
    /**
     * The 21 calculate_ fields form one unbroken block from 2131689586 to 2131689606. For example,
     * calculate_taxi is the seventeenth, so its value is 2131689586 + 16 = 2131689602.
     */
    public static final int calculate_change_transport = 2131689586;
    public static final int calculate_change_transport_desc = 2131689587;
    public static final int calculate_google = 2131689588;
    public static final int calculate_history = 2131689589;
    public static final int calculate_lines = 2131689590;
    public static final int calculate_must_end = 2131689591;
    public static final int calculate_must_start = 2131689592;
    public static final int calculate_must_start_end = 2131689593;
    public static final int calculate_resend = 2131689594;
    public static final int calculate_resend_message = 2131689595;
    public static final int calculate_restart = 2131689596;
    public static final int calculate_search_route = 2131689597;
    public static final int calculate_signin_fail = 2131689598;
    public static final int calculate_start_end_distinct = 2131689599;
    public static final int calculate_starting_taxi = 2131689600;
    public static final int calculate_system = 2131689601;
    public static final int calculate_taxi = 2131689602;
    public static final int calculate_taxi_request = 2131689603;
    public static final int calculate_transports = 2131689604;
    public static final int calculate_wait = 2131689605;
    public static final int calculate_will_restart = 2131689606;
    public static final int cambiar_hora = 2131689607;
    public static final int cancel = 2131689608;
    public static final int cancel_service = 2131689609;
    public static final int cerrar = 2131689610;
    public static final int character_counter_content_description = 2131689611;
    public static final int character_counter_pattern = 2131689612;
    public static final int charge_news_twitter = 2131689613;
    public static final int charge_page_civico = 2131689614;
    public static final int checkNetwork = 2131689615;
    public static final int check_email = 2131689616;
    /**
     * checkinServer holds 2131689619, skipping 2131689617 and 2131689618 after check_email's
     * 2131689616. The values then rise by one through cod at 2131689623.
     */
    public static final int checkinServer = 2131689619;
    public static final int choose_transport = 2131689620;
    public static final int close = 2131689621;
    public static final int closeDrawer = 2131689622;
    public static final int cod = 2131689623;
    /**
     * The first fifteen com_facebook_ fields run unbroken from 2131689625 to 2131689639.
     * com_facebook_send_button_text then skips 2131689640 and takes 2131689641, and the rest of
     * the prefix continues by one to com_facebook_tooltip_default at 2131689648.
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
    public static final int comments = 2131689649;
    /**
     * The fifteen common_google_play_services_ fields take 2131689650 through 2131689664.
     * common_open_on_phone and the two common_signin_button_ fields follow at 2131689665 to
     * 2131689667, so the whole common_ prefix is one contiguous range of eighteen values.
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
    public static final int connect = 2131689668;
    public static final int connecting_google_play = 2131689669;
    public static final int contact = 2131689670;
    public static final int contentAd = 2131689671;
    public static final int create_service_taxi = 2131689672;
    /**
     * The eight crop_image_ fields take 2131689673 through 2131689680. Their order, and so their
     * values, follows their names rather than the order of any menu: rotate_left is 2131689679 and
     * rotate_right is 2131689680.
     */
    public static final int crop_image_activity_no_permissions = 2131689673;
    public static final int crop_image_activity_title = 2131689674;
    public static final int crop_image_menu_crop = 2131689675;
    public static final int crop_image_menu_flip = 2131689676;
    public static final int crop_image_menu_flip_horizontally = 2131689677;
    public static final int crop_image_menu_flip_vertically = 2131689678;
    public static final int crop_image_menu_rotate_left = 2131689679;
    public static final int crop_image_menu_rotate_right = 2131689680;
    public static final int date_format_save = 2131689681;
    public static final int default_notification_channel_id = 2131689682;
    /**
     * deleteAdsYear holds 2131689684, skipping 2131689683 after default_notification_channel_id.
     * The nine desc fields that follow run from 2131689685 (descChange) to 2131689693
     * (descTransport).
     */
    public static final int deleteAdsYear = 2131689684;
    public static final int descChange = 2131689685;
    public static final int descDestine = 2131689686;
    public static final int descDirections = 2131689687;
    public static final int descMenu = 2131689688;
    public static final int descMoreOptions = 2131689689;
    public static final int descOrigen = 2131689690;
    public static final int descTaxi = 2131689691;
    public static final int descTransbordo = 2131689692;
    public static final int descTransport = 2131689693;
    public static final int destinePoint = 2131689694;
    public static final int developed = 2131689695;
    public static final int directions = 2131689696;
    public static final int downloadMessage = 2131689697;
    public static final int downloadMessageUpdate = 2131689698;

    /**
     * email takes 2131689699, directly after downloadMessageUpdate's 2131689698, so the blank line
     * above it marks no break in values. error_internet, errorEmail and errorLogIn (2131689700 to
     * 2131689702) come before error_account_register (2131689703) even though their names do not
     * sort that way. Values still rise by one through error_short_pass at 2131689714.
     */
    public static final int email = 2131689699;
    public static final int error_internet = 2131689700;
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
    public static final int error_invalidate_email = 2131689712;
    public static final int error_send_email = 2131689713;
    public static final int error_short_pass = 2131689714;

    /**
     * error_validate_account continues at 2131689715 straight after error_short_pass. Here too a
     * blank line does not signal a skipped value, and the run goes on through favorites_deleted at
     * 2131689722.
     */
    public static final int error_validate_account = 2131689715;
    public static final int exchange = 2131689716;
    public static final int exchangeTitle = 2131689717;
    public static final int fab_transformation_scrim_behavior = 2131689718;
    public static final int fab_transformation_sheet_behavior = 2131689719;
    public static final int favorites = 2131689720;
    public static final int favorites_added = 2131689721;
    public static final int favorites_deleted = 2131689722;
    /**
     * fcm_fallback_notification_channel_label holds 2131689725, skipping 2131689723 and
     * 2131689724. female follows at 2131689726.
     */
    public static final int fcm_fallback_notification_channel_label = 2131689725;
    public static final int female = 2131689726;

    /**
     * hide_bottom_view_on_scroll_behavior holds 2131689735, so no field uses 2131689727 through
     * 2131689734. Here a blank line above does coincide with a skip, which shows that blank lines
     * cannot be used to predict gaps.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131689735;
    public static final int hint_email = 2131689736;
    public static final int hint_phone = 2131689737;

    /**
     * The eight home_ fields run from 2131689739 to 2131689746 after hint_phone's 2131689737,
     * skipping 2131689738. home_system_map is the seventh, so its value is 2131689739 + 6 =
     * 2131689745.
     */
    public static final int home_bike = 2131689739;
    public static final int home_buses = 2131689740;
    public static final int home_news = 2131689741;
    public static final int home_reading_balance = 2131689742;
    public static final int home_recharge = 2131689743;
    public static final int home_stops = 2131689744;
    public static final int home_system_map = 2131689745;
    public static final int home_tourism = 2131689746;
    /**
     * image_bus_not_exist holds 2131689753, leaving 2131689747 through 2131689752 unused.
     * independent follows at 2131689754.
     */
    public static final int image_bus_not_exist = 2131689753;


    public static final int independent = 2131689754;



    /**
     * info_taxi holds 2131689758, skipping three values after independent. instalar, isPremium and
     * kmh then take 2131689759 to 2131689761.
     */
    public static final int info_taxi = 2131689758;
    public static final int instalar = 2131689759;
    public static final int isPremium = 2131689760;
    public static final int kmh = 2131689761;

    /**
     * fentaza holds 2131689763, skipping 2131689762 after kmh. It sits between kmh and
     * line_choose_end both by declaration and by value.
     */
    public static final int fentaza = 2131689763;
    /**
     * The eight line_ and line_station_ fields run from 2131689764 to 2131689771. load_rewarded_ad
     * then skips 2131689772 and takes 2131689773.
     */
    public static final int line_choose_end = 2131689764;
    public static final int line_choose_start = 2131689765;
    public static final int line_end = 2131689766;
    public static final int line_start = 2131689767;
    public static final int line_station_choose_end = 2131689768;
    public static final int line_station_choose_start = 2131689769;
    public static final int line_station_end = 2131689770;
    public static final int line_station_start = 2131689771;
    public static final int load_rewarded_ad = 2131689773;
    /**
     * login takes 2131689774, and the login_account_ fields follow to 2131689779.
     * login_accounts_terms_1 skips 2131689780 and takes 2131689781. From there the values rise by
     * one with no break to login_invalid_user at 2131689808. For example, login_password is
     * sixteenth from login_accounts_terms_1, so its value is 2131689781 + 15 = 2131689796.
     */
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
    public static final int login_email_verification_error = 2131689791;
    public static final int login_empty_values = 2131689792;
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
    /**
     * login_email_verificacion (2131689807) and login_invalid_user (2131689808) take the values
     * after login_sign_in_error_password (2131689806). Their names would not sort them there.
     */
    public static final int login_email_verificacion = 2131689807;
    public static final int login_invalid_user = 2131689808;

    /**
     * logout holds 2131689809, and male skips 2131689810 to take 2131689811.
     */
    public static final int logout = 2131689809;
    public static final int male = 2131689811;


    /**
     * The map_ fields, together with mapPoint, mapPointSelected and mapa, run unbroken from
     * 2131689812 to 2131689833 across all the blank lines between them. That makes 22 consecutive
     * values, for example map_select at 2131689812 + 9 = 2131689821.
     */
    public static final int map_choose_station = 2131689812;
    public static final int map_finishing_km = 2131689813;
    public static final int map_finishing_m = 2131689814;
    public static final int map_finishing_trip = 2131689815;
    public static final int map_home = 2131689816;

    public static final int map_looking_nearby_station = 2131689817;

    public static final int map_must_name = 2131689818;
    public static final int map_my_location = 2131689819;
    public static final int map_not_found_coords = 2131689820;
    public static final int map_select = 2131689821;

    public static final int map_start_selected = 2131689822;
    public static final int map_start_trip = 2131689823;
    public static final int map_transfer_km = 2131689824;
    public static final int map_transfer_m = 2131689825;
    public static final int map_work = 2131689826;
    public static final int map_zoom_in = 2131689827;
    public static final int map_zoom_in_recharge = 2131689828;
    public static final int map_zoom_in_stations = 2131689829;
    public static final int map_zoom_in_tourism = 2131689830;
    public static final int mapPoint = 2131689831;
    public static final int mapPointSelected = 2131689832;
    public static final int mapa = 2131689833;


    /**
     * message_accept_terms through message_discard_changes hold 2131689836 to 2131689839, while
     * message_gps_disable, declared after them, holds the lower 2131689835.
     * message_storage_disable resumes at 2131689840, and no field holds 2131689834. Ordering the
     * message_ fields by value therefore puts message_gps_disable first.
     */
    public static final int message_accept_terms = 2131689836;
    public static final int message_authentication = 2131689837;
    public static final int message_camera_disable = 2131689838;
    public static final int message_discard_changes = 2131689839;
    public static final int message_gps_disable = 2131689835;
    public static final int message_storage_disable = 2131689840;
    /**
     * metro takes 2131689841, and values rise by one through newsMsg at 2131689850. ixrivik holds
     * 2131689844, between moreOptions (2131689843) and msglogin (2131689845).
     */
    public static final int metro = 2131689841;
    public static final int metroBus = 2131689842;
    public static final int moreOptions = 2131689843;
    public static final int ixrivik = 2131689844;
    public static final int msglogin = 2131689845;
    public static final int mtrl_chip_close_icon_content_description = 2131689846;
    public static final int name = 2131689847;
    public static final int never_show_again = 2131689848;
    public static final int news_title = 2131689849;
    public static final int newsMsg = 2131689850;


    /**
     * noAds through notice take 2131689851 to 2131689859. noticication then skips 2131689860 to
     * hold 2131689861, followed by noticicationSummary at 2131689862.
     */
    public static final int noAds = 2131689851;
    public static final int noAdsUntil = 2131689852;
    public static final int noAdsVersion = 2131689853;
    public static final int noRoute = 2131689854;
    public static final int noService = 2131689855;
    public static final int no_email = 2131689856;
    public static final int no_phone = 2131689857;
    public static final int no_terms = 2131689858;
    public static final int notice = 2131689859;

    public static final int noticication = 2131689861;
    public static final int noticicationSummary = 2131689862;


    /**
     * openDrawer holds 2131689868, so 2131689863 through 2131689867 belong to no field.
     * origenPoint follows at 2131689869.
     */
    public static final int openDrawer = 2131689868;
    public static final int origenPoint = 2131689869;

    /**
     * pass skips 2131689870 and holds 2131689871. From there fifteen fields rise by one to
     * place_details at 2131689885, including the four path_password_ fields at 2131689873 to
     * 2131689876.
     */
    public static final int pass = 2131689871;
    public static final int password_toggle_content_description = 2131689872;
    public static final int path_password_eye = 2131689873;
    public static final int path_password_eye_mask_strike_through = 2131689874;
    public static final int path_password_eye_mask_visible = 2131689875;
    public static final int path_password_strike_through = 2131689876;
    public static final int pay_error_validate_content = 2131689877;
    public static final int pay_error_validate_title = 2131689878;
    public static final int paymentError = 2131689879;
    public static final int paymentFound = 2131689880;
    public static final int pick_image_intent_chooser_title = 2131689881;
    public static final int pick_image_intent_text = 2131689882;
    public static final int place_autocomplete_clear_button = 2131689883;
    public static final int place_autocomplete_search_hint = 2131689884;
    public static final int place_details = 2131689885;


    /**
     * The six preferences_ fields hold 2131689888 to 2131689893, skipping 2131689886 and
     * 2131689887 after place_details.
     */
    public static final int preferences_check_update = 2131689888;
    public static final int preferences_download_sitp = 2131689889;
    public static final int preferences_no_version = 2131689890;
    public static final int preferences_not_now = 2131689891;
    public static final int preferences_notice = 2131689892;
    public static final int preferences_version = 2131689893;

    /**
     * profile_change_image holds 2131689895, skipping 2131689894. The profile_ fields then run by
     * one to profile_wait at 2131689903, despite the blank line inside the group.
     */
    public static final int profile_change_image = 2131689895;
    public static final int profile_checking_taxis = 2131689896;

    public static final int profile_email = 2131689897;
    public static final int profile_guest = 2131689898;
    public static final int profile_linked = 2131689899;
    public static final int profile_phone = 2131689900;
    public static final int profile_phone_edit = 2131689901;
    public static final int profile_title = 2131689902;
    public static final int profile_wait = 2131689903;
    /**
     * From profile_wait onward, every other value is skipped: projects takes 2131689905,
     * puntos_header 2131689907 and rastrear_ruta 2131689909, so 2131689904, 2131689906 and
     * 2131689908 are unused.
     */
    public static final int projects = 2131689905;
    public static final int puntos_header = 2131689907;

    public static final int rastrear_ruta = 2131689909;

    /**
     * rate_title_2 holds 2131689911, skipping 2131689910. From here 46 fields rise by one without
     * a break to restore_pass_question at 2131689956, spanning the rate, reader_, recharge_,
     * remove_publicity_ and restore groups.
     */
    public static final int rate_title_2 = 2131689911;
    public static final int rate_title_3 = 2131689912;
    public static final int rateAfter = 2131689913;
    public static final int rateDesc = 2131689914;
    public static final int rateLike = 2131689915;
    public static final int rateNo = 2131689916;
    public static final int rateOpt = 2131689917;
    public static final int rateUs = 2131689918;
    /**
     * The thirteen reader_ fields take 2131689919 through 2131689931. reader_recharge is the
     * ninth, so its value is 2131689919 + 8 = 2131689927.
     */
    public static final int reader_changes = 2131689919;
    public static final int reader_debt_payment = 2131689920;
    public static final int reader_intro = 2131689921;
    public static final int reader_moves = 2131689922;
    public static final int reader_not_available = 2131689923;
    public static final int reader_passage_payment = 2131689924;
    public static final int reader_price = 2131689925;
    public static final int reader_reaches = 2131689926;
    public static final int reader_recharge = 2131689927;
    public static final int reader_sitp = 2131689928;
    public static final int reader_transaction = 2131689929;
    public static final int reader_transfer = 2131689930;
    public static final int reader_transmilenio = 2131689931;
    public static final int ready = 2131689932;
    public static final int recharge_custom = 2131689933;
    public static final int recharge_point = 2131689934;
    public static final int recharge_recharge = 2131689935;
    public static final int recharge_share = 2131689936;
    public static final int recharge_title = 2131689937;
    public static final int recogeme = 2131689938;
    public static final int recommendation = 2131689939;
    public static final int recommendations = 2131689940;
    public static final int recycler_delete = 2131689941;
    public static final int recycler_sure_delete = 2131689942;
    public static final int registarse = 2131689943;
    public static final int register = 2131689944;
    public static final int remove_publicity_msg = 2131689945;
    public static final int remove_publicity_msg_complete = 2131689946;
    public static final int remove_publicity_msg_rewarded = 2131689947;
    public static final int remove_publicity_msg_time = 2131689948;
    public static final int remove_publicity_tittle = 2131689949;
    public static final int remove_publicity_tittle_complete = 2131689950;

    public static final int request_email = 2131689951;
    public static final int resetPasstittle = 2131689952;
    public static final int restorePassMsg = 2131689953;
    public static final int restorePassTittle = 2131689954;
    public static final int restorePassTittlebtn = 2131689955;
    public static final int restore_pass_question = 2131689956;
    /**
     * route_abordar is declared first among the route_ fields but holds 2131689989, above
     * route_walk's 2131689988. The other route_ fields run in declaration order from route_approx
     * (2131689957) to route_walk. Then route_abordar, route_many_abordar (2131689990),
     * route_many_opciones (2131689991) and route_walk_to (2131689992) take the next four values,
     * and ruta resumes at 2131689993.
     */
    public static final int route_abordar = 2131689989;
    public static final int route_approx = 2131689957;
    public static final int route_best = 2131689958;
    public static final int route_bound_for = 2131689959;
    public static final int route_change = 2131689960;
    public static final int route_change_day_hour = 2131689961;
    public static final int route_choose_day_hour = 2131689962;
    /**
     * The route_day_ values follow name order, not week order: friday 2131689963, hour 2131689964,
     * monday 2131689965, saturday 2131689966, sunday 2131689967, thursday 2131689968, tuesday
     * 2131689969, wednesday 2131689970. A weekday therefore cannot be found by offset from
     * route_day_monday. For example, route_day_tuesday minus route_day_monday is 4, not 1.
     */
    public static final int route_day_friday = 2131689963;
    public static final int route_day_hour = 2131689964;
    public static final int route_day_monday = 2131689965;
    public static final int route_day_saturday = 2131689966;
    public static final int route_day_sunday = 2131689967;
    public static final int route_day_thursday = 2131689968;
    public static final int route_day_tuesday = 2131689969;
    public static final int route_day_wednesday = 2131689970;
    public static final int route_end = 2131689971;
    public static final int route_end_trayect = 2131689972;
    public static final int route_gate = 2131689973;
    public static final int route_leaves = 2131689974;
    /**
     * route_many_abordar and route_many_opciones are declared between route_leaves (2131689974)
     * and route_map (2131689975), yet they hold 2131689990 and 2131689991. Neighbouring lines here
     * differ by far more than one.
     */
    public static final int route_many_abordar = 2131689990;
    public static final int route_many_opciones = 2131689991;
    public static final int route_map = 2131689975;
    public static final int route_point_selected = 2131689976;
    public static final int route_selected_location = 2131689977;
    public static final int route_share = 2131689978;
    public static final int route_share_trip = 2131689979;
    public static final int route_shared = 2131689980;
    public static final int route_start = 2131689981;
    public static final int route_start_trip = 2131689982;
    public static final int route_stops = 2131689983;
    public static final int route_then = 2131689984;
    public static final int route_to = 2131689985;
    public static final int route_until = 2131689986;
    public static final int route_waiting_gps = 2131689987;
    public static final int route_walk = 2131689988;
    /**
     * route_walk_to holds 2131689992, four above route_walk at 2131689988. ruta and rutas follow
     * at 2131689993 and 2131689994.
     */
    public static final int route_walk_to = 2131689992;
    public static final int ruta = 2131689993;
    public static final int rutas = 2131689994;

    /**
     * s1 holds 2131689996, skipping 2131689995. s1 through s7 are consecutive, so sk equals
     * 2131689996 + k - 1 for k from 1 to 7; for example, s5 is 2131689996 + 4 = 2131690000. sNo
     * and sYes follow at 2131690003 and 2131690004.
     */
    public static final int s1 = 2131689996;
    public static final int s2 = 2131689997;
    public static final int s3 = 2131689998;
    public static final int s4 = 2131689999;
    public static final int s5 = 2131690000;
    public static final int s6 = 2131690001;
    public static final int s7 = 2131690002;
    public static final int sNo = 2131690003;
    public static final int sYes = 2131690004;

    /**
     * searchDestinoHint, searchOrigenHint and search_menu_title take 2131690005 to 2131690007,
     * continuing straight from sYes.
     */
    public static final int searchDestinoHint = 2131690005;
    public static final int searchOrigenHint = 2131690006;
    public static final int search_menu_title = 2131690007;

    /**
     * send_email_restore_pass holds 2131690009 and send_email_using holds 2131690011, so
     * 2131690008 and 2131690010 are unused. send_email_verify follows at 2131690012.
     */
    public static final int send_email_restore_pass = 2131690009;

    public static final int send_email_using = 2131690011;

    public static final int send_email_verify = 2131690012;

    /**
     * share holds 2131690014, skipping 2131690013. share_route then holds 2131690018, leaving
     * 2131690015 through 2131690017 unused, and show_map skips 2131690019 to take 2131690020.
     */
    public static final int share = 2131690014;


    public static final int share_route = 2131690018;

    public static final int show_map = 2131690020;
    public static final int sign_in = 2131690021;
    public static final int sitp = 2131690022;

    /**
     * station_detail holds 2131690024, skipping 2131690023. Values then rise by one through
     * stops_update at 2131690039, covering the ten stops_ fields (2131690030 to 2131690039) across
     * the blank lines among them.
     */
    public static final int station_detail = 2131690024;
    public static final int station_header = 2131690025;
    public static final int stations_all = 2131690026;
    public static final int stations_title = 2131690027;
    public static final int stations_title_other = 2131690028;
    public static final int status_bar_notification_info_overflow = 2131690029;
    public static final int stops_download = 2131690030;
    public static final int stops_download_images = 2131690031;
    public static final int stops_downloading_images = 2131690032;

    public static final int stops_more = 2131690033;
    public static final int stops_next_station = 2131690034;
    public static final int stops_no_gps = 2131690035;
    public static final int stops_path = 2131690036;

    public static final int stops_path_image = 2131690037;

    public static final int stops_route_tracking = 2131690038;
    public static final int stops_update = 2131690039;
    /**
     * strCancel holds 2131690042, so 2131690040 and 2131690041 are unused. subUrbano later skips
     * 2131690045 to hold 2131690046.
     */
    public static final int strCancel = 2131690042;
    public static final int strConsult = 2131690043;
    public static final int strDriver = 2131690044;
    public static final int subUrbano = 2131690046;
    public static final int suggestion = 2131690047;
    public static final int sure = 2131690048;

    /**
     * taxiDriverArrive holds 2131690049, and 27 fields rise by one from there to
     * title_activity_base_ixrivik_select_transport_new at 2131690075. The sixteen taxifare_ fields
     * span 2131690051 to 2131690066 within that run.
     */
    public static final int taxiDriverArrive = 2131690049;
    public static final int taxi_politics = 2131690050;
    public static final int taxifare_airport = 2131690051;
    public static final int taxifare_detail = 2131690052;
    public static final int taxifare_distance = 2131690053;
    public static final int taxifare_door = 2131690054;
    public static final int taxifare_door_service = 2131690055;
    public static final int taxifare_hour_service = 2131690056;
    public static final int taxifare_minimum_career = 2131690057;
    public static final int taxifare_night = 2131690058;
    public static final int taxifare_night_detail = 2131690059;
    public static final int taxifare_price = 2131690060;
    public static final int taxifare_start = 2131690061;
    public static final int taxifare_surcharges = 2131690062;
    public static final int taxifare_surcharges_detail = 2131690063;
    public static final int taxifare_terminal = 2131690064;
    public static final int taxifare_total = 2131690065;
    public static final int taxifare_units = 2131690066;
    public static final int terms = 2131690067;
    public static final int terms_conditions = 2131690068;
    public static final int tip = 2131690069;
    public static final int titleAd = 2131690070;
    public static final int titleMenu = 2131690071;
    public static final int titleTaxi = 2131690072;
    public static final int titleTransbordo = 2131690073;
    public static final int titleTransport = 2131690074;
    public static final int title_activity_base_ixrivik_select_transport_new = 2131690075;

    /**
     * The title fields are spread out: title_activity_origen_destino holds 2131690080 after four
     * unused values, title_activity_payments holds 2131690081, title_section_help jumps to
     * 2131690090, and tittle_term_and_condition jumps again to 2131690095.
     */
    public static final int title_activity_origen_destino = 2131690080;
    public static final int title_activity_payments = 2131690081;

    public static final int title_section_help = 2131690090;

    public static final int tittle_term_and_condition = 2131690095;
    public static final int todos = 2131690096;
    public static final int touchAdd = 2131690097;
    public static final int tourism_all = 2131690098;
    public static final int tourism_churches = 2131690099;
    public static final int tourism_libraries = 2131690100;
    public static final int tourism_monuments = 2131690101;
    public static final int tourism_museums = 2131690102;
    public static final int tourism_nearby = 2131690103;
    public static final int tourism_nearby_all = 2131690104;
    public static final int tourism_nearby_churches = 2131690105;
    public static final int tourism_nearby_libraries = 2131690106;
    public static final int tourism_nearby_monuments = 2131690107;
    public static final int tourism_nearby_museums = 2131690108;
    public static final int tourism_nearby_others = 2131690109;
    public static final int tourism_nearby_parks = 2131690110;
    public static final int tourism_nearby_theaters = 2131690111;
    public static final int tourism_nearby_wifi = 2131690112;
    public static final int tourism_others = 2131690113;
    public static final int tourism_parks = 2131690114;
    public static final int tourism_plan_trip = 2131690115;
    public static final int tourism_theaters = 2131690116;
    public static final int tourism_title = 2131690117;
    public static final int tourism_wifi = 2131690118;
    public static final int transmilenio = 2131690119;
    public static final int trunk_choose_end = 2131690120;
    public static final int trunk_choose_start = 2131690121;
    public static final int trunk_end = 2131690122;
    public static final int trunk_start = 2131690123;
    /**
     * updatingData holds 2131690128, skipping 2131690124 through 2131690127. url follows at
     * 2131690129, while url_civico skips three values to 2131690133 and url_terms takes
     * 2131690134.
     */
    public static final int updatingData = 2131690128;
    public static final int url = 2131690129;
    public static final int url_civico = 2131690133;

    public static final int url_terms = 2131690134;

    /**
     * userProfile holds 2131690136, skipping 2131690135. Values rise by one through visit at
     * 2131690143.
     */
    public static final int userProfile = 2131690136;
    public static final int user_authentication = 2131690137;
    public static final int vagon = 2131690138;
    public static final int validateEmail = 2131690139;
    public static final int validatedPayment = 2131690140;
    public static final int validatingPayment = 2131690141;
    public static final int version = 2131690142;
    public static final int visit = 2131690143;
    /**
     * web_services holds 2131690146, skipping 2131690144 and 2131690145. After
     * web_services_namespace, write_us skips 2131690148, and zone ends the class at 2131690151,
     * the largest value held by any field.
     */
    public static final int web_services = 2131690146;
    public static final int web_services_namespace = 2131690147;
    public static final int write_us = 2131690149;
    public static final int yourLocation = 2131690150;
    public static final int zone = 2131690151;
}
