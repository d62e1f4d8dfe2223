// Stand-in for Google Mobile Ads' app-install ad view (Play services ads are not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each setter only stores the view under its name; unlike the real view, no clicks are tracked
     * on it.
     */
    public void setHeadlineView(View view) { setAsset("headline", view); }
    public View getHeadlineView() { return getAsset("headline"); }
    public void setBodyView(View view) { setAsset("body", view); }
    public View getBodyView() { return getAsset("body"); }
    public void setCallToActionView(View view) { setAsset("call_to_action", view); }
    public View getCallToActionView() { return getAsset("call_to_action"); }
    public void setIconView(View view) { setAsset("icon", view); }
    public View getIconView() { return getAsset("icon"); }
    public void setStarRatingView(View view) { setAsset("star_rating", view); }
    public View getStarRatingView() { return getAsset("star_rating"); }
    public void setStoreView(View view) { setAsset("store", view); }
    public View getStoreView() { return getAsset("store"); }
}
