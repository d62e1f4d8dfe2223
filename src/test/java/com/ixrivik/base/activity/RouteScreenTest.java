package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.Place;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.rutasmio.R;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.helpers.HorizontalBusList;
import app.helpers.InfoView;
import app.helpers.RecommendationView;
import app.resources2.ViewIds;

/**
 * The route screen as the trip planner's "go" opens it: the routes between the two ends with their
 * legs, lines and the lines' schedules for a chosen day and hour; a leg's station opens the station
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class, qualifiers = "es")
public class RouteScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LocationService.instance = null;
        new UserPreferences(app).setFirstSelectTransportNew(true);
    }

    @Test
    public void goShowsTheRoutesWithTheirLegsAndTheLinesSchedules() throws Exception {
        // In the planner: from the station Chiminangos to home, a point near Valle del Lili.
        BaseIxrivikSelectTransportNew planner = Robolectric.buildActivity(BaseIxrivikSelectTransportNew.class).setup().get();
        planner.originText.performClick();
        IntentForResult search = shadowOf(planner).getNextStartedActivityForResult();
        BaseIxrivikSearch stations = Robolectric.buildActivity(BaseIxrivikSearch.class, search.intent).setup().get();
        ((EditText) stations.findViewById(ViewIds.etSearch)).setText("Chiminangos");
        stations.resultsList.performItemClick(null, 0, 0);
        shadowOf(planner).receiveResult(search.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        UserPreferences prefs = new UserPreferences(app);
        prefs.setHome(true);
        prefs.setHomePlace(new Place("Casa", "Carrera 98 con Calle 26", 3.3690, -76.5215));
        planner.destinationText.performClick();
        search = shadowOf(planner).getNextStartedActivityForResult();
        BaseIxrivikSearch places = Robolectric.buildActivity(BaseIxrivikSearch.class, search.intent).setup().get();
        places.findViewById(ViewIds.lytHome).performClick();
        shadowOf(planner).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        ShadowLooper.idleMainLooper();
        planner.goButton.performClick();
        Intent go = shadowOf(planner).getNextStartedActivity();
        assertEquals(BaseIxrivikRoute.class.getName(), go.getComponent().getClassName());

        BaseIxrivikRoute route = Robolectric.buildActivity(BaseIxrivikRoute.class, go).setup().get();
        waitFor(() -> route.resultsContainer.getChildCount() > 0 && route.scheduleContainer.getChildCount() > 0);

        assertEquals("Origen: Chiminangos", route.originText.getText().toString());
        assertEquals("Destino: Casa", route.destinationText.getText().toString());
        // One route: T31 to Universidades, A11 to Valle del Lili, then a walk home.
        // Two routes, the faster first: T31 to Universidades and a walk home, or T31 then A11 to
        // Valle del Lili and a shorter walk.
        assertEquals(2, route.resultsContainer.getChildCount());
        RecommendationView walking = (RecommendationView) route.resultsContainer.getChildAt(0);
        List<String> legs = legTexts(walking);
        assertEquals(2, legs.size());
        assertTrue(legs.get(0), legs.get(0).startsWith("Aborda en Chiminangos T31 - Universidades\nHasta Universidades"));
        assertTrue(legs.get(1), legs.get(1).startsWith("Camina (Aprox. ") && legs.get(1).endsWith("hasta\nCasa"));
        RecommendationView card = (RecommendationView) route.resultsContainer.getChildAt(1);
        assertTrue(card.titleView.getText().toString().startsWith("Opción 2 · Paradas: 11; Aprox.: "));
        legs = legTexts(card);
        assertEquals(3, legs.size());
        assertTrue(legs.get(0), legs.get(0).startsWith("Aborda en Chiminangos T31 - Universidades\nHasta Universidades"));
        assertTrue(legs.get(1), legs.get(1).startsWith("Aborda en Universidades A11 - Valle del Lili\nHasta Valle del Lili"));
        assertTrue(legs.get(2), legs.get(2).endsWith("hasta\nCasa"));
        HorizontalBusList lines = (HorizontalBusList) card.getChildAt(card.getChildCount() - 1);
        assertEquals(2, lines.row.getChildCount());

        // The lines' schedules for a Wednesday: at 08:00 both run, at 03:00 neither does.
        chooseDayAndHour(route, 3, 8, 0);
        waitFor(() -> route.scheduleContainer.getChildCount() == 5);
        assertEquals("Miércoles a las 08:00 · Salir a las", route.scheduleText.getText().toString());
        assertEquals(Arrays.asList(true, true, true), inService(route));
        chooseDayAndHour(route, 3, 3, 0);
        waitFor(() -> route.scheduleContainer.getChildCount() == 5 && !inService(route).contains(true));
        assertEquals(Arrays.asList(false, false, false), inService(route));

        // The boarding station's name opens the station screen.
        InfoView firstLeg = (InfoView) card.getChildAt(2);
        Spanned text = (Spanned) firstLeg.textView.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(firstLeg.textView);
        Intent station = shadowOf(route).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikStation", station.getComponent().getClassName());
        assertEquals(10, station.getIntExtra("ESTACION_ID", 0));
        assertEquals("Chiminangos", station.getStringExtra("ESTACION_NAME"));
    }

    @Test
    public void anOriginAtTheUsersPositionIsReadFromTheGpsFirst() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location planned = new Location("gps");
        planned.setLatitude(3.4540);
        planned.setLongitude(-76.5320);
        Intent intent = new Intent(app, BaseIxrivikRoute.class);
        intent.putExtra("ESTACION_ORIGEN", 0);
        intent.putExtra("LOCATION_ORIGEN", planned);
        intent.putExtra("LOCATION_ORIGIN_ADDRESS", "Tu ubicación");
        intent.putExtra("ESTACION_DESTINO", 12);
        BaseIxrivikRoute route = Robolectric.buildActivity(BaseIxrivikRoute.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(route.originFromGps);
        assertEquals(0, route.resultsContainer.getChildCount());

        // The rider has walked on to Chiminangos since planning: the route starts there.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(3.4921);
        fix.setLongitude(-76.5101);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> route.resultsContainer.getChildCount() > 0);
        assertEquals("Tu ubicación", route.originText.getText().toString());
        List<String> legs = legTexts((RecommendationView) route.resultsContainer.getChildAt(0));
        assertTrue(legs.get(0), legs.get(0).startsWith("Camina (Aprox. 1 min) hasta\nChiminangos"));
    }

    @Test
    public void startTripSendsTheGpsOriginUnlessTheRouteStartsAtItsStation() {
        Intent intent = new Intent(app, BaseIxrivikRoute.class);
        intent.putExtra("ESTACION_ORIGEN", 300);
        intent.putExtra("ESTACION_DESTINO", 14);
        BaseIxrivikRoute route = Robolectric.buildActivity(BaseIxrivikRoute.class, intent).setup().get();
        Location here = new Location("gps");
        route.originFromGps = true;
        route.originLocation = here;
        // Ids above 127 are distinct Integer objects even when equal.
        route.originStationId = new Integer(300);
        ArrayList<Integer> stops = new ArrayList<>(Arrays.asList(new Integer(300), 14));

        new RouteStartTripClickListener(route, new ArrayList<>(Arrays.asList(5)), stops).onClick(null);
        assertNull(shadowOf(route).getNextStartedActivity().getParcelableExtra("LOCATION_ORIGEN"));

        stops.set(0, 10);
        new RouteStartTripClickListener(route, new ArrayList<>(Arrays.asList(5)), stops).onClick(null);
        assertEquals(here, shadowOf(route).getNextStartedActivity().getParcelableExtra("LOCATION_ORIGEN"));
    }

    // ---------------------------------------------------------------- helpers

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    static List<String> legTexts(RecommendationView card) {
        List<String> legs = new ArrayList<>();
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof InfoView) {
                legs.add(((InfoView) card.getChildAt(i)).textView.getText().toString());
            }
        }
        return legs;
    }

    private static void chooseDayAndHour(BaseIxrivikRoute route, int weekDay, int hour, int minute) {
        route.findViewById(R.id.btnDayHour).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner days = dialog.findViewById(ViewIds.spnDia);
        days.setSelection(weekDay);
        days.getOnItemSelectedListener().onItemSelected(days, null, weekDay, weekDay);
        TimePicker time = dialog.findViewById(ViewIds.dtHora);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** For each line row of the schedules, whether it says the line runs then. */
    private static List<Boolean> inService(BaseIxrivikRoute route) {
        List<Boolean> lines = new ArrayList<>();
        for (int i = 0; i < route.scheduleContainer.getChildCount(); i++) {
            String row = ((TextView) route.scheduleContainer.getChildAt(i)).getText().toString();
            if (row.endsWith("· en servicio")) {
                lines.add(true);
            } else if (row.endsWith("· fuera de servicio")) {
                lines.add(false);
            }
        }
        return lines;
    }
}
