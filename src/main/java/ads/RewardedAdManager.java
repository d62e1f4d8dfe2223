package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Rewarded video for ad-free hours (getRewardHours per video). The callback hears onAdLoading when
 * a video is asked for of the ads library, then onAdLoaded when one is ready or onNoInventory when
 * none is, onAdDismissed when it is closed and onReward when it was watched.
 */
public class RewardedAdManager {

    /**
     * Hours without ads that one watched video grants.
     */
    private static final int REWARD_HOURS = 8;

    final Activity activity;
    final String adUnitId;
    final Callback callback;
    RewardedVideoAd rewardedVideoAd;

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
        if (rewardedVideoAd == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoEvents(this));
        }
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    /**
     * Plays the video when one is ready, else asks for one first.
     */
    public void showVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            load();
        }
    }

    public interface Callback {
        void onAdLoaded(RewardedVideoAd ad);

        void onAdLoading();

        void onNoInventory();

        void onAdDismissed();

        void onReward(int amount);
    }
}
