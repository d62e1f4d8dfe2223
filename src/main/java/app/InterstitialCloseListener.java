/*
 * When the shown interstitial closes, finishes its activity and clears the shared static ad so the
 * next load creates a fresh one.
 */
package app;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {

    final InterstitialActivity activity;

    InterstitialCloseListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
        InterstitialActivity.interstitialAd = null;
    }
}
