/*
 * Drives the settings screen the way a user does, by clicking rows in the PreferenceFragment's
 * list rather than calling preference APIs. It checks the language switch through the routes
 * screen's toolbar title, the alarm-sound toggle and the premium summary, and the signed-out
 * profile entry. It also follows the signed-in remove-ads path into the payment screen. Purchases
 * recorded in SessionLoader are cleared after each test so one test's store state cannot reach
 * another.
 */
package com.ixrivik.rutasmio;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrivik.base.activity.BaseIxrivikPaymentActivity;
import com.ixrivik.base.activity.NewBaseLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.helpers.AppHelper;
import com.ixrivik.objects.UserPreferences;
import core.transit.account.session.SessionLoader;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen as the drawer opens it, and the payment screen its premium entry opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ixrivik.application.IxrivikApp.class)
public class PreferenceActivityTest {

    @After
    public void noPurchases() {
        SessionLoader.clearPurchases();
    }

    private static PreferenceFragment fragment(PreferenceActivity settings) {
        // PreferenceFragment is the platform class, so it is found through getFragmentManager, not
        // the support manager.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.frmPreferences);
    }

    /** Taps a preference the way the user does: a click on its row in the list. */
    private static void tap(PreferenceActivity settings, String key) {
        PreferenceFragment fragment = fragment(settings);
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are the Preference objects themselves, so identity finds the row. The
            // position is passed as both position and id, with no view.
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when the key exists but has no row, or when no preference has that key.
        throw new AssertionError("No row for " + key);
    }

    private static PreferenceActivity open() {
        return Robolectric.buildActivity(PreferenceActivity.class).setup().get();
    }

    /** Picks a language in the Idioma list the way the user does, once the list is drawn. */
    private static void chooseLanguage(PreferenceActivity settings, int row) {
        tap(settings, "language_list");
        // Idling one simulated second lets the dialog be built and its list laid out before the
        // row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        // Idling after the click lets the choice be applied and saved before the next screen is
        // built.
        ShadowLooper.idleMainLooper();
    }

    /** The toolbar title of the routes list that the buses tile opens. */
    private static String routesTitle() {
        // TYPE 1 is the same extra the Rutas tile sends, so this is the routes list as Home opens
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class).putExtra("TYPE", 1);
        ActivityFragment routes = Robolectric.buildActivity(ActivityFragment.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return routes.getSupportActionBar().getTitle().toString();
    }

    /** English in the settings turns the settings and the routes list to English; Español turns them back. */
    @Test
    public void theLanguageSettingSwitchesTheScreensToEnglishAndBack() {
        PreferenceActivity settings = open();
        assertEquals("Idioma", fragment(settings).findPreference("language_list").getTitle().toString());
        // Row 1 is expected to be English and row 0 Español, as the two checks that follow show.
        chooseLanguage(settings, 1);
        assertEquals("Routes", routesTitle());
        // Settings are built again so the new activity shows its titles in the language just
        // chosen.
        settings = open();
        assertEquals("Language", fragment(settings).findPreference("language_list").getTitle().toString());
        chooseLanguage(settings, 0);
        assertEquals("Rutas", routesTitle());
    }

    @Test
    public void showsAndChangesAPreference() {
        PreferenceActivity settings = open();
        // Alarm sound starts enabled, and one tap on its row turns it off.
        assertTrue(AppHelper.isAlarmSoundEnabled(settings));
        tap(settings, "isAlarmSound");
        assertFalse(AppHelper.isAlarmSoundEnabled(settings));
        // The premium entry's summary is the deleteAdsYear text.
        assertEquals(settings.getString(R.string.deleteAdsYear), fragment(settings).findPreference("isPremium").getSummary().toString());
    }

    @Test
    public void signedOutTheProfileEntryOpensSignIn() {
        PreferenceActivity settings = open();
        Preference profile = fragment(settings).findPreference("isAuthenticated");
        // Signed out, the profile entry is titled with the sign_in text.
        assertEquals(settings.getString(R.string.sign_in), profile.getTitle().toString());
        tap(settings, "isAuthenticated");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(NewBaseLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Signed in, the remove-ads entry opens the payment screen; the store holds no purchase. */
    @Test
    public void removeAdsReachesThePaymentScreenWhichReportsUnpaid() {
        // commit() writes synchronously before the activity is built, so settings open already
        // signed in.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isAuthenticated", true).commit();
        PreferenceActivity settings = open();
        tap(settings, "isPremium");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaseIxrivikPaymentActivity.class.getName(), next.getComponent().getClassName());

        BaseIxrivikPaymentActivity payment = Robolectric.buildActivity(BaseIxrivikPaymentActivity.class, next).setup().get();
        // Idling lets the payment screen finish its purchase check. With no purchase added it
        // shows paymentNotFound and leaves the user not premium.
        ShadowLooper.idleMainLooper();
        assertEquals(payment.getString(R.string.paymentNotFound),
                ((TextView) payment.findViewById(R.id.txtPaymentStatus)).getText().toString());
        assertFalse(new UserPreferences(payment).isPremium());
    }
}
