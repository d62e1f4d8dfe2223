/*
 * Runs SplashScreen until it starts its next screen, polling in real time, then checks what it
 * leaves behind. That covers Home as the target, the stations database on disk, the app-level URL
 * and ads flag, and how stored premium state is settled against purchases recorded in
 * SessionLoader. Sign-in is set up by writing preference keys before the splash is built.
 * Purchases are cleared after each test.
 */
package com.ixrivik.rutasmio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixrivik.application.IxrivikApp;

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
public class SplashScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tests write sign-in and premium keys to the default preferences before the splash runs and
     * read them back afterwards.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @After
    public void clearStore() {
        SessionLoader.clearPurchases();
    }

    /** Runs the main looper until the splash starts its next screen (timers run in real time). */
    static Intent waitForNext(SplashScreen splash) throws InterruptedException {
        // The deadline is 15 seconds. peekNextStartedActivity leaves the intent in place, so
        // getNextStartedActivity can still return it, and on timeout the result is null.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Intent runSplash() throws InterruptedException {
        return waitForNext(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    private IxrivikApp app() {
        // The cast expects the runner's application to be an IxrivikApp.
        return (IxrivikApp) context;
    }

    private void signIn() {
        // Three keys make up a signed-in user: isAuthenticated, a user id and
        // isMigratedProfileData.
        prefs.edit().putBoolean("isAuthenticated", true).putString("firebaseUserId", "uid-1")
                .putBoolean("isMigratedProfileData", true).commit();
    }

    @Test
    public void splashBuildsTheRoutesAndMovesOnToHome() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = waitForNext(splash);

        assertNotNull("the splash never moved on", next);
        assertEquals("com.ixrivik.rutasmio.Home", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash is expected to leave the stations database file on disk.
        assertTrue(context.getDatabasePath("stations.db").exists());
        // Set up once per process; a fresh install shows ads.
        assertNotNull(app().getUrl());
        assertTrue(app().isAdsEnabled());
    }

    @Test
    public void adFreeHoursThatHaveRunOutAreClearedAndAdsComeBack() throws Exception {
        signIn();
        // The expiry lies 60000 ms, one minute, in the past, so the ad-free hours have already run
        // out.
        prefs.edit().putBoolean("isPremiumByHours", true)
                .putLong("expirationNoAdsYear", System.currentTimeMillis() - 60000).commit();

        assertNotNull(runSplash());

        assertFalse(prefs.getBoolean("isPremiumByHours", false));
        assertTrue(app().isAdsEnabled());
    }

    @Test
    public void onlyAPurchaseHeldByTheStoreMakesTheUserPremium() throws Exception {
        signIn();
        // isSyncPaymentPurchase false makes the run check purchases. With none held, the user
        // stays non-premium and ads stay on.
        prefs.edit().putBoolean("isSyncPaymentPurchase", false).commit();

        assertNotNull(runSplash());
        assertFalse(prefs.getBoolean("isPremium", false));
        assertTrue(app().isAdsEnabled());

        SessionLoader.addPurchase(context.getString(R.string.productSkuPublicity));
        // Written false again before the second run, so that run checks purchases as well and sees
        // the one just added.
        prefs.edit().putBoolean("isSyncPaymentPurchase", false).commit();

        assertNotNull(runSplash());
        assertTrue(prefs.getBoolean("isPremium", false));
        assertFalse(app().isAdsEnabled());
    }
}
