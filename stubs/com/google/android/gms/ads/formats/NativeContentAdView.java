// Stand-in for Google Mobile Ads' content ad view (Play services ads are not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setters only store the view by name; the real view also tracks clicks on its assets.
     */
    public void setHeadlineView(View view) { setAsset("headline", view); }
    public View getHeadlineView() { return getAsset("headline"); }
    public void setBodyView(View view) { setAsset("body", view); }
    public View getBodyView() { return getAsset("body"); }
    public void setCallToActionView(View view) { setAsset("call_to_action", view); }
    public View getCallToActionView() { return getAsset("call_to_action"); }
    public void setImageView(View view) { setAsset("image", view); }
    public View getImageView() { return getAsset("image"); }
}
