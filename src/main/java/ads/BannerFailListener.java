/*
 * When the AdMob banner fails to load, asks AdBanner for a house promo unless the activity is
 * already finishing.
 */
package ads;

import com.google.android.gms.ads.AdListener;

class BannerFailListener extends AdListener {
    final AdBanner banner;

    BannerFailListener(AdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (!banner.activity.isFinishing()) {
            banner.showHouseAd();
        }
    }
}
