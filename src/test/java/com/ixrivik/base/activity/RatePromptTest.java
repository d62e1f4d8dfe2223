package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.helpers.AdHelper;
import app.resources2.ViewIds;

/** Leaving the route screen asks a user who has not rated the app yet to rate it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class, qualifiers = "es")
public class RatePromptTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LocationService.instance = null;
        new UserPreferences(app).setFirstSelectTransportNew(true);
    }

    @Test
    public void backAsksForARatingAndAfterNoTheFeedbackStepClosesTheScreen() {
        BaseIxrivikRoute route = openRouteFromThePlanner();
        route.onBackPressed();
        assertFalse(route.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Te gusta la aplicación?", title(ask));

        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Nos cuentas por correo qué podemos mejorar?", title(feedback));
        assertTrue(AdHelper.isRated(app));
        assertFalse(route.isFinishing());

        feedback.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(route.isFinishing());
    }

    @Test
    public void onceRatedBackClosesAtOnce() {
        AdHelper.setRated(app, true);
        BaseIxrivikRoute route = openRouteFromThePlanner();
        route.onBackPressed();
        assertTrue(route.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The planner's "go" from the station Chiminangos (10) to station 12. */
    private static BaseIxrivikRoute openRouteFromThePlanner() {
        BaseIxrivikSelectTransportNew planner = Robolectric.buildActivity(BaseIxrivikSelectTransportNew.class).setup().get();
        planner.originStationId = 10;
        planner.destinationStationId = 12;
        planner.goButton.performClick();
        return Robolectric.buildActivity(BaseIxrivikRoute.class, shadowOf(planner).getNextStartedActivity()).setup().get();
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(ViewIds.contentText)).getText().toString();
    }
}
