package app.launcher;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.application.MainApplication;
import core.transit.account.session.SessionLoader;

/**
 * Result of the store's purchase check at start. A purchase of the remove-ads product found
 * there is kept as premium (to be uploaded to the cloud profile on the next start); either way the
 * check is done and the splash task completes.
 */
class SessionLoadCallback implements SessionLoader.Handler {
    final SplashActivity activity;
    final TaskCompletionSource<Boolean> source;

    SessionLoadCallback(SplashActivity activity, TaskCompletionSource<Boolean> source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onSessionLoaded(SessionLoader loader) {
        if (loader.isPurchased(this.activity.userId)) {
            this.activity.appSettings.setPremium(true);
            this.activity.appSettings.setProductId(this.activity.userId);
            this.activity.appSettings.setPurchaseDate(System.currentTimeMillis());
            ((MainApplication) this.activity.getApplication()).setAdsEnabled(false);
        }
        this.activity.appSettings.setSyncPaymentPurchase(true);
        this.source.trySetResult(true);
    }

    @Override
    public void onSessionError(int code, Throwable error) {
        // Checked again on the next start.
        this.source.trySetResult(false);
    }
}
