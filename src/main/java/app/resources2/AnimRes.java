package app.resources2;

/**
 * Animation resource ids. Every value shares the high half 0x7F02.
 */
public final class AnimRes {

    public static final int anim_alpha_400 = 2130837504;
    public static final int bounce = 2130837505;
}
