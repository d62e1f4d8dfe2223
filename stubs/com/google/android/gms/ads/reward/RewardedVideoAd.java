// Stand-in for Google Mobile Ads' rewarded video (Play services ads are not served here): no
// video ever loads here.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    boolean isLoaded();

    void show();
}
