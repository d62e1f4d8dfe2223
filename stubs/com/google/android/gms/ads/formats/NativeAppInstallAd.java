// Stand-in for Google Mobile Ads' app-install native ad (Play services ads are not served here).
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getStore();

    public abstract Double getStarRating();
}
