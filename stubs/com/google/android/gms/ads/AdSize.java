// Stand-in for Google Mobile Ads' AdSize (Play services ads are not served here).
package com.google.android.gms.ads;

public final class AdSize {
    /** Full screen width, height picked from the screen height. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /** Width and height in dp; -1 is the full width, -2 a height fitted to the screen. */
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
