// Stand-in for Google Mobile Ads' native ad formats (Play services ads are not served here): ads
// never fill, so no native ad is ever made; only the types the list adapter checks for.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
