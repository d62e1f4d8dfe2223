package app.resources;

/**
 * Layout resource ids, the same values as app.resources2.LayoutRes.
 */
public final class LayoutIds {

    public static final int about_us = 2131427328;
    public static final int activity_ad_interstitial = 2131427329;
    public static final int custom_dialog_rate = 2131427347;
}
