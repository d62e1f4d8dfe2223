package ads;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.application.MainApplication;
import app.helpers.AdHelper;

/**
 * The banner at the foot of a screen: an AdMob banner while ads are on, replaced by one of the
 * app's own promo images when AdMob returns nothing. With ads off the layout is hidden.
 */
public class AdBanner {
    final Activity activity;
    final ViewGroup layout;
    AdView adView;

    public AdBanner(Activity activity, ViewGroup layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /** Ads are on unless the app was set up without them or the user has premium. */
    public boolean areAdsEnabled() {
        Application app = activity.getApplication();
        return app instanceof MainApplication && ((MainApplication) app).isAdsEnabled();
    }

    public void show() {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (!areAdsEnabled()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        MainApplication app = (MainApplication) activity.getApplication();
        // The token is the banner's ad unit id (admobBannerNative).
        adView = new AdHelper(activity).createBannerAd(app.getToken());
        adView.setAdListener(new BannerFailListener(this));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** AdMob returned no banner: an in-house promo takes its place, if the app has any. */
    final void showHouseAd() {
        if (adView != null) {
            layout.removeView(adView);
            adView.destroy();
            adView = null;
        }
        MainApplication app = (MainApplication) activity.getApplication();
        if (app.getIds() != null && app.getIds().length > 0) {
            ImageView promo = new AdHelper(activity).createImageAd(app);
            layout.addView(promo);
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
