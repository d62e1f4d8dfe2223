// Stand-in for Google Mobile Ads' RewardItem (Play services ads are not served here): the reward of a
// watched video; the app reads nothing of it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
