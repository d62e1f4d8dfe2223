package app.resources2;

/**
 * Attribute resource ids. Every value shares the high half 0x7F01.
 */
public final class AttrRes {

    public static final int actionBarSize = 2130771968;
    public static final int trimLength = 2130771969;
}
