/*
 * onAdLoading raises the shared AppHelper progress dialog, and onAdLoaded, onNoInventory and
 * onAdDismissed each dismiss it.
 */
package app.bus.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import ads.RewardedAdManager;
import app.helpers.AppHelper;
import app.resources2.StringRes;

/**
 * Relays rewarded video events for BaseHomeFragment. It shows or hides the progress dialog and grants
 * premium hours equal to the reward amount.
 */
class RewardVideoListener implements RewardedAdManager.Callback {
    private final BaseHomeFragment f;

    RewardVideoListener(BaseHomeFragment f) {
        this.f = f;
    }

    @Override
    public void onAdLoaded(RewardedVideoAd ad) {
        AppHelper.dismissProgress();
        // The dialog is dismissed first, so an ad that is not yet loaded only leaves a debug log
        // and no visible change.
        if (ad.isLoaded()) {
            ad.show();
        } else {
            Log.d("RewardVideo", "No Load");

        }
    }

    @Override
    public void onAdLoading() {
        // getString needs the fragment to be attached, so no dialog is shown when it is not added.
        if (f.isAdded())
            AppHelper.showProgress(f.getActivity(),
                    f.getString(StringRes.load_rewarded_ad), true);
    }

    @Override public void onNoInventory() {
        // Shows a short Spanish message that no videos are available, then clears the dialog.
        Toast.makeText(f.getActivity(), "No hay inventario de videos " +
                "disponibles", Toast.LENGTH_SHORT).show();
        AppHelper.dismissProgress();
    }

    @Override
    public void onAdDismissed() {
        AppHelper.dismissProgress();
    }

    @Override
    public void onReward(int amount) {
        AppHelper.grantPremiumHours(f.getActivity(),
                amount);
    }
}
