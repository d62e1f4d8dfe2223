// Stand-in for Google Mobile Ads' MobileAds (Play services ads are not served here): it records
// the app id it was started with; no ad is ever requested from anywhere.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String applicationId;

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
