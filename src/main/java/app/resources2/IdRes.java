/*
 * Holds menu resource ids as int constants, one per menu, for code that picks a menu by number;
 * the class has no state and no methods.
 */
package app.resources2;

/**
 * Menu resource ids.
 */
final public class IdRes {

    /**
     * Each value is a compile-time constant, so javac copies it into every class that reads it,
     * and a changed value reaches those classes only after they are recompiled.
     */
    public static final int bike_route = 2131492864;
    public static final int bikes = 2131492865;
    public static final int bus_stops = 2131492866;
    public static final int buses = 2131492867;
    public static final int crop_image_menu = 2131492868;
    public static final int delete_menu = 2131492869;
    public static final int drp_ori_des = 2131492870;
    public static final int estaciones = 2131492871;
    public static final int find_gps_map = 2131492872;
    public static final int global = 2131492873;
    public static final int menu_base_ixrivik_select_transport_new = 2131492874;
    public static final int menu_drp_ori = 2131492875;
    public static final int menu_station = 2131492876;
    public static final int news = 2131492878;
    public static final int profile = 2131492879;
    public static final int puntos = 2131492880;
    public static final int share_route = 2131492881;
    public static final int taxi = 2131492882;
}
