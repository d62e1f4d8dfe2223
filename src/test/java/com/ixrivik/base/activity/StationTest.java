/*
 * Tests BaseIxrivikStation opened with the intent a stops-list row sends for Estadio, reading its
 * routes from the RecyclerView through the list, routes, row and arrivals helpers. LocalServer is
 * started before each test, and its answers feed the arrival text in each route row. Polling is
 * checked by moving the main looper's clock 30 seconds forward and waiting for the text to change.
 * Other tests cover a station code that starts no polling, opening a route's stops, and the
 * favourite action while signed out.
 */
package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.rutasmio.R;
import com.ixrivik.util.FavoritesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import local.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.adapter.TransportAdapter;
import app.resources2.ViewIds;

/**
 * The station screen, as a row of the stops list opens it: the routes that stop there, their
 * coming buses from the stand-in server every 30 s, a route's stops, and the favourite star.
 */
@RunWith(RobolectricTestRunner.class)
public class StationTest {

    @Before
    public void startServer() {
        // Before any lookup of its host, so that no failed lookup is remembered.
        LocalServer.start();
    }

    /** The intent a row of the stops list sends for Estadio (station 4). */
    static Intent estadio() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseIxrivikStation.class);
        intent.putExtra("APP_ID", 2);
        intent.putExtra("ESTACION_ID", 4);
        intent.putExtra("ESTACION_INTERNALID", 504);
        intent.putExtra("ESTACION_NAME", "Estadio");
        intent.putExtra("ESTACION_ADDRESS", "Calle 5 con Carrera 34");
        intent.putExtra("ESTACION_POSICION", 1);
        return intent;
    }

    static RecyclerView list(BaseIxrivikStation activity) {
        return activity.findViewById(ViewIds.recyclerView1);
    }

    static List<String> routes(BaseIxrivikStation activity) {
        List<String> names = new ArrayList<>();
        // Every adapter item is cast to RouteDetails, and titles come back in adapter order.
        for (Object item : ((TransportAdapter) list(activity).getAdapter()).getItems()) {
            names.add(((RouteDetails) item).getTitle());
        }
        return names;
    }

    /** A route's row, scrolled into the small test screen. */
    static View row(BaseIxrivikStation activity, int position) {
        // Scrolls first and then lets the pass run, because findViewHolderForAdapterPosition gives
        // no holder for a position that is not bound on the small test screen.
        list(activity).scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String arrivals(BaseIxrivikStation activity, int position) {
        // The arrival text of the row at this position, e.g. for row 1 (T31): "Llegada: 4m (2
        // Paradas), 9m (5 Paradas)".
        return ((TextView) row(activity, position).findViewById(ViewIds.txtTiempo)).getText().toString();
    }

    @Test
    public void stationShowsItsRoutesAndTheirBusesRefreshingEvery30Seconds() throws Exception {
        ActivityController<BaseIxrivikStation> controller = Robolectric.buildActivity(BaseIxrivikStation.class, estadio()).setup();
        BaseIxrivikStation activity = controller.get();

        assertEquals("Estadio", ((TextView) activity.findViewById(R.id.txtNombreParada)).getText().toString());
        // Rows are in this order: E21 at 0, T31 at 1 and T57 at 2. The later checks use positions
        // 1 and 2.
        assertEquals(Arrays.asList("E21", "T31", "T57"), routes(activity));
        BusStopsTest.waitFor(() -> arrivals(activity, 1).startsWith("Llegada: "));
        String first = arrivals(activity, 1);
        // T31 has two buses coming; T57 is diverted.
        assertTrue(first, first.matches("Llegada: \\d+m \\(\\d+ Paradas\\), \\d+m \\(\\d+ Paradas\\)"));
        assertTrue(arrivals(activity, 2), arrivals(activity, 2).matches("Llegada: \\d+m \\(Desviado\\)"));

        // Moves the main looper's clock 30 seconds forward, which runs the refresh posted for that
        // delay. The wait below then sees the new server answer.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        BusStopsTest.waitFor(() -> !arrivals(activity, 1).equals(first));
        assertNotEquals(first, arrivals(activity, 1));
        assertTrue(arrivals(activity, 1).startsWith("Llegada: "));
        // Destroys the activity so that its posted refresh does not go on into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aStationTheServiceDoesNotKnowStartsNoPolling() throws Exception {
        ActivityController<BaseIxrivikStation> controller = Robolectric.buildActivity(BaseIxrivikStation.class, estadio()).setup();
        BaseIxrivikStation activity = controller.get();
        // Pausing before the code is swapped lets the resume below start polling with the new
        // code.
        controller.pause();
        // An empty code read at run time is a string of its own, not the "" literal.
        activity.stationCode = new String("");

        controller.resume();
        ShadowLooper.idleMainLooper();

        // No refreshTask is left posted on the activity's handler after resume.
        assertFalse(activity.handler.hasCallbacks(activity.refreshTask));
    }

    @Test
    public void aRouteOpensItsStops() throws Exception {
        BaseIxrivikStation activity = Robolectric.buildActivity(BaseIxrivikStation.class, estadio()).setup().get();

        // Row 1 is T31. Its intent carries BUS_ID 2, the name and INTERNAL_ID 2201.
        row(activity, 1).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseIxrivikBusStops.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("BUS_ID", 0));
        assertEquals("T31", opened.getStringExtra("BUS_NAME"));
        assertEquals(2201, opened.getIntExtra("INTERNAL_ID", 0));
    }

    @Test
    public void favouriteWhileSignedOutAsksForSignIn() throws Exception {
        // The test starts signed out.
        assertFalse(new UserPreferences(RuntimeEnvironment.getApplication()).isAuthenticated());
        BaseIxrivikStation activity = Robolectric.buildActivity(BaseIxrivikStation.class, estadio()).setup().get();

        // This app (appID 2) hides the star in the route rows; its action is what a tap runs.
        row(activity, 1).findViewById(ViewIds.imgFavorite).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewBaseLoginActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Sign-in is started for a result with request code 3211, and route 2201 is not stored as
        // a favourite.
        assertEquals(3211, signIn.requestCode);
        assertFalse(new FavoritesManager(activity).isFavorite("2201"));
    }
}
