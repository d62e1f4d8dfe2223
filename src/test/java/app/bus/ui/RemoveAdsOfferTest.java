/*
 * Tests the remove-ads dialog that BaseHomeFragment.showRemovePublicityDialog opens when no
 * rewarded video can be shown. Tapping its neutral video button shows a no-inventory toast and
 * leaves premium-by-hours off. When the isPremium preference is already true, the dialog still
 * shows but its neutral button is gone.
 */
package app.bus.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixrivik.objects.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The remove-ads offer of the home grid's ninth tile (BaseHomeFragment.showRemovePublicityDialog),
 * with the ads stand-in, which has no video to show.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsOfferTest {

    private static AlertDialog offer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseHomeFragment home = new BaseHomeFragment();
        // The fragment is added without a container and committed at once, so it is attached to
        // the host before the dialog is requested.
        host.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        home.showRemovePublicityDialog();
        // Robolectric records the most recent dialog shown, which is the offer.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void theVideoOfferReportsNoVideo() {
        AlertDialog dialog = offer();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs the posted work that shows the toast before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("No hay inventario de videos disponibles", ShadowToast.getTextOfLatestToast());
        assertFalse(new UserPreferences(RuntimeEnvironment.getApplication()).isPremiumByHours());
    }

    /** A lapsed purchase shows the offer again but gets no rewarded-ad manager: no video button. */
    @Test
    public void withoutARewardedManagerNoVideoIsOffered() {
        // Written before offer() so that the fragment reads it when it builds the dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isPremium", true).commit();
        AlertDialog dialog = offer();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
    }
}
