package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixrivik.objects.RouteBusOnlineView;
import com.ixrivik.rutasmio.R;
import com.ixrivik.util.FavoritesManager;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import local.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.resources2.ViewIds;

/**
 * One route's screen, as a row of the route list opens it: stops and schedules, the live buses of
 * the stand-in server, the favourite, and "follow my trip" from GPS fixes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class BusStopsTest {

    @Before
    public void startServer() {
        // Before any lookup of its host, so that no failed lookup is remembered.
        LocalServer.start();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The intent a row of the route list sends for T31 (route 2). */
    static Intent t31() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseIxrivikBusStops.class);
        intent.putExtra("APP_ID", 2);
        intent.putExtra("BUS_ID", 2);
        intent.putExtra("BUS_NAME", "T31");
        intent.putExtra("INTERNAL_ID", 2201);
        intent.putExtra("EN_OPERACION", true);
        intent.putExtra("BUS_POSITION", 0);
        return intent;
    }

    static List<RouteBusOnlineView> rows(BaseIxrivikBusStops activity) {
        LinearLayout content = activity.findViewById(ViewIds.layBrDinContent);
        LinearLayout stops = (LinearLayout) content.getChildAt(1);
        List<RouteBusOnlineView> rows = new ArrayList<>();
        for (int i = 0; i < stops.getChildCount(); i++) {
            rows.add((RouteBusOnlineView) stops.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void routeScreenShowsItsStopsAndSchedules() throws Exception {
        BaseIxrivikBusStops activity = Robolectric.buildActivity(BaseIxrivikBusStops.class, t31()).setup().get();

        Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
        assertEquals("Ruta T31", toolbar.getTitle().toString());
        List<RouteBusOnlineView> rows = rows(activity);
        assertEquals(10, rows.size());
        assertEquals("Chiminangos", rows.get(0).getTxtNombre().getText().toString());
        assertEquals("Universidades", rows.get(9).getTxtNombre().getText().toString());
        assertEquals("1", rows.get(0).getTxtInfo().getText().toString());
        GridView schedules = activity.findViewById(ViewIds.hGrid);
        assertEquals(3, schedules.getAdapter().getCount());
        TextView weekdays = (TextView) ((LinearLayout) schedules.getAdapter().getView(0, null, schedules)).getChildAt(1);
        assertEquals("04:30 - 23:00", weekdays.getText().toString());
    }

    /** Where the buses are drawn: "at i" on row i's stop, "after i" just past it. */
    static List<String> buses(BaseIxrivikBusStops activity) {
        List<String> marks = new ArrayList<>();
        List<RouteBusOnlineView> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (drawn(rows.get(i).getImgCenter()) == R.drawable.bus) {
                marks.add("at " + i);
            }
            if (drawn(rows.get(i).getImgBottom()) == R.drawable.bus_superior) {
                marks.add("after " + i);
            }
        }
        return marks;
    }

    static int drawn(ImageView image) {
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void liveBusesFromTheServerShowOnTheStopsAndRefreshEvery20Seconds() throws Exception {
        ActivityController<BaseIxrivikBusStops> controller = Robolectric.buildActivity(BaseIxrivikBusStops.class, t31()).setup();
        BaseIxrivikBusStops activity = controller.get();

        waitFor(() -> buses(activity).size() == 3);
        List<String> first = buses(activity);
        assertEquals(3, first.size());

        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        waitFor(() -> !buses(activity).equals(first) && buses(activity).size() == 3);
        List<String> second = buses(activity);
        assertEquals(3, second.size());
        assertNotEquals(first, second);
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmptyRouteIdStartsNoPolling() throws Exception {
        ActivityController<BaseIxrivikBusStops> controller = Robolectric.buildActivity(BaseIxrivikBusStops.class, t31()).setup();
        BaseIxrivikBusStops activity = controller.get();
        controller.pause();
        activity.handler = null;
        // An empty id read at run time is a string of its own, not the "" literal.
        activity.routeId = new String("");

        controller.resume();

        assertNull(activity.handler);
    }

    @Test
    public void favouriteRouteSticks() throws Exception {
        // This app (appID 2) hides the star, here and in the list rows; the action behind it is
        // what a signed-in user's tap runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isAuthenticated", true).commit();
        ActivityController<BaseIxrivikBusStops> controller = Robolectric.buildActivity(BaseIxrivikBusStops.class, t31()).setup();
        BaseIxrivikBusStops activity = controller.get();
        Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
        MenuItem favourite = toolbar.getMenu().findItem(ViewIds.action_favorite);

        activity.onOptionsItemSelected(favourite);
        controller.pause().stop().destroy();

        BaseIxrivikBusStops reopened = Robolectric.buildActivity(BaseIxrivikBusStops.class, t31()).setup().get();
        assertTrue(new FavoritesManager(reopened).isFavorite("2201"));
        Toolbar reopenedToolbar = reopened.findViewById(ViewIds.toolbar);
        reopened.onOptionsItemSelected(reopenedToolbar.getMenu().findItem(ViewIds.action_favorite));
        assertFalse(new FavoritesManager(reopened).isFavorite("2201"));
    }

    static Location fix(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The route screen with "follow my trip" started, GPS on and location allowed. */
    static BaseIxrivikBusStops startTracking(ActivityController<BaseIxrivikBusStops> controller) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The location service keeps its state in statics; each test starts a fresh one.
        LocationService.instance = null;
        BaseIxrivikBusStops activity = controller.setup().get();
        activity.findViewById(ViewIds.imgPlayTrack).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void move(Location location) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void followMyTripNamesTheNextStopFromTheGpsFixes() {
        BaseIxrivikBusStops activity = startTracking(Robolectric.buildActivity(BaseIxrivikBusStops.class, t31()));

        // Riding T31 from Vipasa towards Las Américas at 10 m/s.
        move(fix(3.4830, -76.5180, 10));
        move(fix(3.4800, -76.5194, 10));

        assertEquals("36", activity.kmhLabel.getText().toString());
        assertEquals("Próxima estación: Las Américas", activity.statusText.getText().toString());
        TextView vipasa = activity.findViewById(9);
        assertEquals("Vipasa", vipasa.getText().toString());
        assertEquals(Color.parseColor("#00661A"), vipasa.getCurrentTextColor());
    }

    @Test
    public void followMyTripEndsWhenTheScreenStops() {
        ActivityController<BaseIxrivikBusStops> controller = Robolectric.buildActivity(BaseIxrivikBusStops.class, t31());
        BaseIxrivikBusStops activity = startTracking(controller);
        move(fix(3.4830, -76.5180, 10));
        assertEquals("36", activity.kmhLabel.getText().toString());

        controller.pause().stop();
        move(fix(3.4800, -76.5194, 20));

        assertEquals("36", activity.kmhLabel.getText().toString());
        assertEquals(View.GONE, activity.statusText.getVisibility());
        ImageView play = activity.findViewById(ViewIds.imgPlayTrack);
        assertEquals(R.drawable.circulo_play, drawn(play));
    }
}
