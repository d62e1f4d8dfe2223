package app.resources2;

/**
 * Color resource ids. Every value shares the high half 0x7F05.
 */
public final class ColorRes {

    public static final int accentColor = 2131034112;
    public static final int bus_no_funcionando = 2131034113;
    public static final int hora_bckgrnd = 2131034114;
    public static final int initCalc = 2131034115;
    public static final int primaryColor = 2131034116;
}
