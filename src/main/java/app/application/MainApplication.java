/*
 * Holds app-wide settings for the process: whether ads are on, the ad app id, a token, a url and
 * two parallel id and label arrays. onCreate starts Crashlytics and then installs
 * CrashExceptionHandler in front of whatever default handler is in place at that moment.
 * initialize or initializeWithArrays must run before the getters return anything set by the
 * caller. initialize also starts MobileAds and works out whether ads are on from two stored
 * preference flags. setUrl turns ads off, but the url passed to initialize does not.
 */
package app.application;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends androidx.multidex.MultiDexApplication {

    /**
     * Starts true, so ads count as on until initialize reads the stored flags or setAdsEnabled is
     * called.
     */
    private boolean adsEnabled = true;
    /**
     * Only used as the fallback for both preference reads, so an absent key counts as not premium.
     */
    private boolean premium = false;
    private String adAppId = "";
    private String token = "";
    private String url = null;
    /**
     * ids and labels stay null until initializeWithArrays runs, and nothing here checks that their
     * lengths match.
     */
    private Integer[] ids;
    private String[] labels;

    // Setting a URL turns ads off.
    public  void setUrl(String urlb) {
        this.url = urlb;
        setAdsEnabled(false);
    }

    public String getUrl() {
        return this.url;
    }

    public  Integer[] getIds() {
        return this.ids;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public String[] getLabels() {
        return labels;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();
        // The default handler is read only after this call, so whatever handler is installed at
        // that point becomes the delegate for exceptions on threads whose names do not start with
        // AdWorker.
        Fabric.with(this, new Crashlytics.Builder().core(core).build());
        Thread.UncaughtExceptionHandler defaultUncaughtHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashExceptionHandler(this, defaultUncaughtHandler));
    }

    public void initialize(String token, String adAppId, String url) {
        this.token = token;
        this.adAppId = adAppId;
        this.url = url;
        MobileAds.initialize(this, this.adAppId);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Ads stay on only when both flags are false; for example, isPremium false with
        // isPremiumByHours true gives false.
        setAdsEnabled(!pref.getBoolean("isPremium", premium) &&
                !pref.getBoolean("isPremiumByHours", premium));
    }
    
    public void initializeWithArrays(String token, String adAppId, Integer[] ids, String[] labels, String url) {
        // Runs initialize first and then sets the arrays, so a failure inside initialize leaves
        // the old arrays in place.
        initialize(token, adAppId, url);

        this.ids = ids;
        this.labels = labels;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public String getToken() {
        return token;
    }
}
