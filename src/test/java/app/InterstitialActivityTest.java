/*
 * Robolectric tests of InterstitialActivity's ad flow, each calling showBanner, loadInterstitial
 * and showInterstitial in that order. With ads enabled and no ad loaded, the show step starts
 * BaseInterstitialAd. That screen displays the intent's TITLE_AD, and its action button opens
 * URL_1 and closes the screen. With ads turned off through MainApplication, no activity starts and
 * the screen finishes.
 */
package app;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaza.leositesbase_lib.activity.BaseInterstitialAd;
import com.ixrivik.rutasmio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.application.MainApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interstitial with the ads stand-in, which never fills: the in-house full-screen promo takes
 * its place, unless ads are off.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    @Test
    public void withNoAdLoadedTheInHousePromoShowsAndLeadsToTheStore() {
        InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        screen.showBanner(new LinearLayout(screen));
        screen.loadInterstitial(screen);
        // Runs the work that the load posted to the main looper, so its result is settled before
        // the show call decides what to start.
        ShadowLooper.idleMainLooper();
        screen.showInterstitial(null);
        Intent promo = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseInterstitialAd.class.getName(), promo.getComponent().getClassName());

        // Builds the promo from the captured intent, so it reads the same extras that the
        // assertions compare against.
        BaseInterstitialAd ad = Robolectric.buildActivity(BaseInterstitialAd.class, promo).setup().get();
        assertEquals(promo.getStringExtra("TITLE_AD"), ((TextView) ad.findViewById(R.id.txtTitle)).getText().toString());
        ad.findViewById(R.id.btnAction).performClick();
        Intent store = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(promo.getStringExtra("URL_1"), store.getDataString());
        // Leaving for the store also closes the promo.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void withAdsOffNothingShows() {
        InterstitialActivity screen = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        ((MainApplication) screen.getApplication()).setAdsEnabled(false);
        screen.showBanner(new LinearLayout(screen));
        screen.loadInterstitial(screen);
        screen.showInterstitial(null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // With nothing shown, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }
}
