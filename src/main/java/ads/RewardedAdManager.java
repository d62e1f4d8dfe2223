package ads;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Rewarded video for ad-free hours (getRewardHours per video). The callback hears onAdLoading when
 * a video is asked for, then onAdLoaded when one is ready or onNoInventory when none is. The ads
 * library here has no rewarded inventory, so every request ends in onNoInventory and no hours are
 * granted.
 */
public class RewardedAdManager {

    /**
     * Hours without ads that one watched video grants.
     */
    private static final int REWARD_HOURS = 8;

    final Activity activity;
    final String adUnitId;
    private final Callback callback;

    public RewardedAdManager(Activity activity, String adUnitId, Callback callback) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    public static int getRewardHours() {
        return REWARD_HOURS;
    }

    public void load() {
        callback.onAdLoading();
        callback.onNoInventory();
    }

    /**
     * Nothing is ever ready to play, so this asks for a video first.
     */
    public void showVideo() {
        load();
    }

    public interface Callback {
        void onAdLoaded(RewardedVideoAd ad);

        void onAdLoading();

        void onNoInventory();

        void onAdDismissed();

        void onReward(int amount);
    }
}
