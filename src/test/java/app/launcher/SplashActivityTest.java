package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.rutasmio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import core.transit.account.session.SessionLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The splash set up as the app's SplashScreen sets it up, moving on to a plain screen. */
    public static class Splash extends SplashActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setNextActivity(Next.class);
            setLayoutRes(R.layout.splash);
            setUserId(getResources().getString(R.string.productSkuPublicity));
            setUserEmail(getString(R.string.publicKey));
            super.onCreate(savedInstanceState);
        }
    }

    public static class Next extends Activity {
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @After
    public void clearStore() {
        SessionLoader.clearPurchases();
    }

    /** Runs the splash until it starts its next screen (its timers and route loading run in real time). */
    private Intent runSplash() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    private IxrivikApp app() {
        return (IxrivikApp) context;
    }

    private void signIn() {
        prefs.edit().putBoolean("isAuthenticated", true).putString("firebaseUserId", "uid-1")
                .putBoolean("isMigratedProfileData", true).commit();
    }

    @Test
    public void splashBuildsTheRoutesSetsUpAdsAndMovesOn() throws Exception {
        Intent next = runSplash();

        assertNotNull("the splash never moved on", next);
        assertEquals(Next.class.getName(), next.getComponent().getClassName());
        assertTrue(context.getDatabasePath("stations.db").exists());
        // Set up once per process; a fresh install shows ads.
        assertNotNull(app().getAdManager());
        assertTrue(app().isAdsEnabled());
    }

    @Test
    public void adFreeHoursThatHaveRunOutAreClearedAndAdsComeBack() throws Exception {
        signIn();
        prefs.edit().putBoolean("isPremiumByHours", true)
                .putLong("expirationNoAdsYear", System.currentTimeMillis() - 60000).commit();

        assertNotNull(runSplash());

        assertFalse(prefs.getBoolean("isPremiumByHours", false));
        assertTrue(app().isAdsEnabled());
    }

    @Test
    public void onlyAPurchaseHeldByTheStoreMakesTheUserPremium() throws Exception {
        signIn();
        prefs.edit().putBoolean("isSyncPaymentPurchase", false).commit();

        assertNotNull(runSplash());
        assertFalse(prefs.getBoolean("isPremium", false));
        assertTrue(app().isAdsEnabled());

        SessionLoader.addPurchase(context.getString(R.string.productSkuPublicity));
        prefs.edit().putBoolean("isSyncPaymentPurchase", false).commit();

        assertNotNull(runSplash());
        assertTrue(prefs.getBoolean("isPremium", false));
        assertFalse(app().isAdsEnabled());
    }
}
