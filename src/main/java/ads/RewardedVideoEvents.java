/*
 * Each ads library event is forwarded to the manager's callback, which is read off the manager at
 * event time, not stored here.
 */
package ads;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Turns the ads library's rewarded video events into RewardedAdManager's callback. A watched video
 * grants getRewardHours.
 */
class RewardedVideoEvents implements RewardedVideoAdListener {

    final RewardedAdManager manager;

    RewardedVideoEvents(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Passes the RewardedVideoAd that load() created and registered this listener on.
        manager.callback.onAdLoaded(manager.rewardedVideoAd);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        manager.callback.onNoInventory();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        manager.callback.onAdDismissed();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward item's own amount is ignored, and the fixed hour count is sent instead.
        manager.callback.onReward(RewardedAdManager.getRewardHours());
    }
}
