package app.resources2;

/**
 * Dimension resource ids. Every value shares the high half 0x7F06.
 */
public final class DimenRes {

    public static final int defaultMiddlePadding = 2131099648;
    public static final int defaultShortPadding = 2131099649;
}
