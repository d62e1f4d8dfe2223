package app.resources2;

/**
 * Styleable attribute arrays of the app's own views.
 */
public final class Styleables {

    public static final int[] ExpandableTextView = { AttrRes.trimLength };
    public static final int ExpandableTextView_trimLength = 0;
}
