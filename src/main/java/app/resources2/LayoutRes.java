/*
 * Holds the app's layout resource ids as int constants passed to inflate, as the map's info window
 * adapter does with custom_info_window_path. The values rise with the names in byte order.
 * Together with app.login.LayoutResources and app.resources.LayoutIds, they cover every number
 * from 2131427328 to 2131427388 exactly once, so the gaps here are ids kept in those two classes.
 */
package app.resources2;

/**
 * Layout resource ids. Every value shares the high half 0x7F0B.
 */
public final class LayoutRes {

    /**
     * Starts at 2131427330, right after LayoutIds' about_us and activity_ad_interstitial.
     */
    public static final int activity_bike = 2131427330;
    public static final int activity_bike_recorrido = 2131427331;
    public static final int activity_fragment = 2131427332;
    public static final int activity_help = 2131427333;
    public static final int activity_help_detail = 2131427334;
    /**
     * The skipped 2131427335 before this one is LayoutResources.activity_login_profile.
     */
    public static final int activity_maps = 2131427336;
    public static final int activity_select_transport_new = 2131427337;
    public static final int ad_content = 2131427338;
    public static final int ad_default = 2131427339;
    public static final int ad_install = 2131427340;
    /**
     * The skipped 2131427341 before this one is LayoutResources.base_login.
     */
    public static final int browser_bus = 2131427342;
    public static final int bus_item = 2131427343;
    public static final int bus_stops_main = 2131427344;
    public static final int contact_system = 2131427345;
    public static final int custom_dialog_dont_show_again = 2131427346;
    /**
     * The skipped 2131427347 before this one is LayoutIds.custom_dialog_rate.
     */
    public static final int custom_info_window = 2131427348;
    public static final int custom_info_window_path = 2131427349;
    /**
     * The skipped 2131427350 before this one is LayoutResources.dialog_name_edit.
     */
    public static final int dialog_phone_edit = 2131427351;
    public static final int fragment_estaciones = 2131427352;
    public static final int fragment_help_detail = 2131427353;
    public static final int fragment_lista = 2131427354;
    public static final int fragment_lista_buses = 2131427355;
    /**
     * 2131427356 to 2131427361 are the six fragment_login_* layouts in LayoutResources; numbering
     * here resumes right after them.
     */
    public static final int fragment_splash_screen = 2131427362;
    public static final int grid_card_help = 2131427363;
    public static final int grid_card_helps = 2131427364;
    public static final int grid_home = 2131427365;
    public static final int header_news = 2131427366;
    public static final int header_recycler = 2131427367;
    public static final int header_station = 2131427368;
    public static final int item_bike = 2131427369;
    public static final int item_history_route = 2131427370;
    public static final int item_more_option_transport = 2131427371;
    public static final int item_place = 2131427372;
    public static final int item_tourism = 2131427373;
    public static final int news_item = 2131427374;
    public static final int preference_layout = 2131427375;
    public static final int punto_recarga_item = 2131427376;
    public static final int recorrido_bus_online_layout = 2131427377;
    public static final int section_recycler = 2131427378;
    public static final int station_item = 2131427379;
    /**
     * Differs from station_item only by the trailing underscore; the two are separate layouts one
     * id apart.
     */
    public static final int station_item_ = 2131427380;
    public static final int tab_fragment_civico_news = 2131427381;
    public static final int tab_fragment_news = 2131427382;
    public static final int tab_fragment_recycler = 2131427383;
    public static final int transport_item = 2131427384;
    public static final int transports_layout = 2131427385;
    public static final int travel_view = 2131427386;
    public static final int troncal_item = 2131427387;
    public static final int troncales_list = 2131427388;
}
