// Stand-in for Google Mobile Ads' RewardedVideoAdListener (Play services ads are not served here):
// the events of a rewarded video that the app listens to.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);
}
