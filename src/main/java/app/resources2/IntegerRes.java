/*
 * Holds integer resource ids as int constants for code that looks integer values up by number;
 * each constant is an id, not the duration, count or timeout its name mentions, and the class has
 * no state or methods.
 */
package app.resources2;

/**
 * Integer resource ids.
 */
final public class IntegerRes {

    /**
     * The values rise down the list but skip numbers, for example 2131296258 is followed by
     * 2131296260, so an id cannot be found by adding one to its neighbour.
     */
    public static final int abc_config_activityDefaultDur = 2131296256;
    public static final int abc_config_activityShortDur = 2131296257;
    public static final int anim_duration_long = 2131296258;
    public static final int app_bar_elevation_anim_duration = 2131296260;
    public static final int bottom_sheet_slide_duration = 2131296261;
    public static final int cancel_button_image_alpha = 2131296262;
    public static final int config_tooltipAnimTime = 2131296263;
    public static final int design_snackbar_text_max_lines = 2131296264;
    public static final int design_tab_indicator_anim_duration_ms = 2131296265;
    public static final int google_play_services_version = 2131296266;
    public static final int gpsDistance = 2131296267;
    public static final int gpsTimeout = 2131296268;
    public static final int hide_password_duration = 2131296269;
    public static final int mtrl_btn_anim_delay_ms = 2131296271;
    public static final int mtrl_btn_anim_duration_ms = 2131296272;
    public static final int mtrl_chip_anim_duration = 2131296273;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131296274;
    public static final int networkTimeout = 2131296275;
    public static final int peatonalMUL = 2131296277;
    public static final int show_password_duration = 2131296278;
    public static final int status_bar_notification_info_maxnum = 2131296279;
}
