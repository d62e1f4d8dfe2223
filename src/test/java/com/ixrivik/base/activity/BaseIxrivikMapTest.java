/*
 * Drives BaseIxrivikMap under Robolectric through the extras each caller puts on its intent, then
 * checks the GoogleMap it ends up with: markers, polylines, camera and visible region, plus the
 * result the activity returns. Every test goes through open, which builds and resumes the activity
 * and waits for the map to be ready. Markers are compared through titles, which turns them into a
 * list of their titles. Camera moves are made with dragCamera followed by a main-looper idle, so
 * the activity's camera listeners run before the asserts. Tests that read GPS fixes grant location
 * permissions before opening the map.
 */
package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.ixrivik.objects.Place;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.resources2.StringRes;
import local.server.LocalServer;
import app.resources2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BaseIxrivikMapTest {

    /**
     * Application context used to look up the expected strings, and drawables by their names.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // LocationService keeps its state in statics; each test starts from a fresh one.
        LocationService.instance = null;
    }

    /**
     * setup() runs create, start and resume; the idle afterwards runs work posted to the main
     * thread, and the assert below relies on that for googleMap to be set.
     */
    private BaseIxrivikMap open(Intent intent) {
        BaseIxrivikMap map = Robolectric.buildActivity(BaseIxrivikMap.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull("the map became ready", map.googleMap);
        return map;
    }

    private static Intent mapIntent(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), BaseIxrivikMap.class).putExtra("TYPE", type);
    }

    /**
     * Titles come in the order getMarkers returns them, so single-element lists compare exactly
     * while longer ones are sorted first.
     */
    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void oneRechargePointIsPinnedAndCentred() {
        BaseIxrivikMap map = open(mapIntent(7).putExtra("TULLAVE_ID", 2));

        // Only the recharge point chosen by TULLAVE_ID 2 is pinned; its icon is compared by
        // resource id, looked up from the drawable name pin_recharge.
        assertEquals(1, map.googleMap.getMarkers().size());
        Marker point = map.googleMap.getMarkers().get(0);
        assertEquals("Taquilla Estadio", point.getTitle());
        assertEquals("Calle 5 con Carrera 34", point.getSnippet());
        assertEquals(context.getResources().getIdentifier("pin_recharge", "drawable", context.getPackageName()),
                point.getIcon().getResourceId());
        assertEquals(3.4302, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(16f, map.googleMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void theSharedRechargeLinkOpensThePointOnTheMap() {
        // The link that RechargePointsTest's share sends.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://citytransit.example/recharge-clo?name="
                + "Personalizaci\u00f3n%20Centro&address=Calle%2013%20%23%204-20&latitude=3.452&longitude=-76.533&appId=2"));
        // Resolving the link through the package manager shows this ACTION_VIEW link is routed to
        // BaseIxrivikMap before the activity is opened with it.
        assertEquals(BaseIxrivikMap.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        BaseIxrivikMap map = open(link);
        // The name query parameter, with each %20 decoded to a space, becomes the only marker's
        // title.
        assertEquals(List.of("Personalizaci\u00f3n Centro"), titles(map.googleMap));
    }

    @Test
    public void rechargePointsAppearOnlyInsideTheZoomedInView() {
        BaseIxrivikMap map = open(mapIntent(6));
        // At the first zoom (12) the points are not drawn.
        assertTrue(map.googleMap.getMarkers().isEmpty());

        // At zoom 16, centred on the recharge point's own coordinates, the point is inside the
        // view and gets drawn; the idle lets the camera listener run.
        map.googleMap.dragCamera(new LatLng(3.4302, -76.5418), 16f);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Taquilla Estadio"), titles(map.googleMap));

        // Zooming out again clears them.
        map.googleMap.dragCamera(new LatLng(3.4302, -76.5418), 13f);
        // At zoom 13 the same point is still at the centre, so the zoom level alone decides that
        // the markers are removed.
        ShadowLooper.idleMainLooper();
        assertTrue(map.googleMap.getMarkers().isEmpty());
    }

    @Test
    public void nearestStationsAreAllInView() {
        // Station ids come as a semicolon-separated list and the user's position as
        // "latitude,longitude". Only the user's position becomes a marker, so the stations are
        // checked through the visible bounds.
        BaseIxrivikMap map = open(mapIntent(8).putExtra("ESTACION_CLOSETS_IDS", "1;0;2")
                .putExtra("ESTACION_MYCOORD", "3.3800,-76.5300"));

        assertEquals(List.of(context.getString(StringRes.map_my_location)), titles(map.googleMap));
        // The fitted bounds must hold two station coordinates and the user's own point; a zoom
        // above 13 shows the camera was fitted to them rather than left at a wider view.
        LatLngBounds view = map.googleMap.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(view.contains(new LatLng(3.372, -76.533)));
        assertTrue(view.contains(new LatLng(3.382, -76.539)));
        assertTrue(view.contains(new LatLng(3.3800, -76.5300)));
        assertTrue("fitted, not the city view", map.googleMap.getCameraPosition().zoom > 13f);
    }

    @Test
    public void busRouteShowsItsStopsLineAndStationSheet() {
        BaseIxrivikMap map = open(mapIntent(3).putExtra("BUS_ID", 1));
        // The stops load on a worker thread that hands the drawing back to the main thread.
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds, yielding so the worker thread can run and idling so its
        // posted drawing reaches the map; the first polyline marks that drawing as done.
        while (map.googleMap.getPolylines().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.yield();
            ShadowLooper.idleMainLooper();
        }

        // Stop markers carry their order and a ". " prefix in the title, while the sheet shows the
        // first stop's bare name.
        assertTrue(titles(map.googleMap).contains("1. Universidades"));
        assertEquals(1, map.googleMap.getPolylines().size());
        TextView name = map.findViewById(ViewIds.nameStation);
        assertEquals("Universidades", name.getText().toString());

        Marker second = null;
        // Keeps the last marker whose title starts with "2. ".
        for (Marker marker : map.googleMap.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().startsWith("2. ")) {
                second = marker;
            }
        }
        map.googleMap.clickMarker(second);
        // The sheet follows the tapped marker: substring(3) drops the three-character prefix, so a
        // title "2. X" must show as "X".
        assertEquals(second.getTitle().substring(3), name.getText().toString());
    }

    @Test
    public void liveBusesFromTheServiceAreDrawnOnTheRoute() {
        // The bus positions come after the server started here is reached; the wait allows up to
        // 10 seconds for the first bus marker before both buses are checked.
        LocalServer.start();
        BaseIxrivikMap map = open(mapIntent(3).putExtra("BUS_ID", 1));
        long deadline = System.currentTimeMillis() + 10000;
        while (!titles(map.googleMap).contains("Bus No. 4101") && System.currentTimeMillis() < deadline) {
            Thread.yield();
            ShadowLooper.idleMainLooper();
        }

        assertTrue(titles(map.googleMap).contains("Bus No. 4101"));
        assertTrue(titles(map.googleMap).contains("Bus No. 4102"));
    }

    @Test
    public void pickingAPointReturnsTheMapCentre() {
        BaseIxrivikMap map = open(mapIntent(1).putExtra("SEARCH_SELECT", 1));
        map.googleMap.dragCamera(new LatLng(3.4100, -76.5200), 16f);
        ShadowLooper.idleMainLooper();

        // The button returns the camera target rather than a marker, so the drag above decides the
        // coordinates in LOCATION_CENTER.
        map.findViewById(ViewIds.btnSelectLocation).performClick();

        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Location centre = shadowOf(map).getResultIntent().getParcelableExtra("LOCATION_CENTER");
        assertEquals(3.4100, centre.getLatitude(), 1e-9);
        assertEquals(-76.5200, centre.getLongitude(), 1e-9);
    }

    @Test
    public void savedPlaceTakesTheSpotTheUserMovedTo() {
        BaseIxrivikMap map = open(mapIntent(10));
        // The save button starts disabled and is enabled only once the camera has moved.
        assertFalse(map.findViewById(ViewIds.btnSelectLocation).isEnabled());

        map.googleMap.dragCamera(new LatLng(3.4200, -76.5300), 16f);
        ShadowLooper.idleMainLooper();
        assertTrue(map.findViewById(ViewIds.btnSelectLocation).isEnabled());

        ((EditText) map.findViewById(ViewIds.etName)).setText("Gimnasio");
        ((EditText) map.findViewById(ViewIds.etAddress)).setText("Carrera 1 # 2-3");
        // Saving stores the place through UserPreferences; its latitude and longitude must equal
        // the camera target set by the drag, while the typed address is not checked.
        map.findViewById(ViewIds.btnSelectLocation).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        ArrayList<Place> places = new UserPreferences(context).getPlaces();
        assertEquals(1, places.size());
        assertEquals("Gimnasio", places.get(0).getName());
        assertEquals(3.4200, places.get(0).getLatitude(), 1e-9);
        assertEquals(-76.5300, places.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void locateMeCentresOnTheGpsFix() {
        // Permissions are granted before the activity is built, so location is allowed by the time
        // the GPS button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BaseIxrivikMap map = open(mapIntent(5).putExtra("ESTACION_ID", 1));

        map.findViewById(ViewIds.imgGps).performClick();
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(3.4000);
        fix.setLongitude(-76.5100);
        fix.setTime(1000);
        // The simulated fix goes to the registered listeners; after the idle, the camera target
        // must equal the fix's coordinates.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals(3.4000, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-76.5100, map.googleMap.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void bikeServicePinNamesItsKindWhenTapped() {
        BaseIxrivikMap map = open(mapIntent(15));
        assertEquals(2, map.googleMap.getPolylines().size());

        Marker food = null;
        for (Marker marker : map.googleMap.getMarkers()) {
            // Before the tap, the service marker's title is the code "2"; the tap replaces it with
            // the bike_food string and opens its info window.
            if ("2".equals(marker.getTitle())) {
                food = marker;
            }
        }
        map.googleMap.clickMarker(food);
        assertEquals(context.getString(StringRes.bike_food), food.getTitle());
        assertTrue(food.isInfoWindowShown());
    }

    @Test
    public void oneTourismPlaceIsPinnedAndCentredAndACategoryShowsItsPlaces() {
        BaseIxrivikMap map = open(mapIntent(14).putExtra("TURISMO_ID", 4));
        // TURISMO_ID 4 gives one marker with the museum pin, centred at zoom 16.
        assertEquals(List.of("Museo La Tertulia"), titles(map.googleMap));
        assertEquals(context.getResources().getIdentifier("pin_museo", "drawable", context.getPackageName()),
                map.googleMap.getMarkers().get(0).getIcon().getResourceId());
        assertEquals(3.4464, map.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-76.5421, map.googleMap.getCameraPosition().target.longitude, 1e-9);
        assertEquals(16f, map.googleMap.getCameraPosition().zoom, 0f);

        // The tourism menu's map: the museums (category 3) only.
        BaseIxrivikMap museums = open(mapIntent(13).putExtra("typeTourism", 3));
        List<String> shown = titles(museums.googleMap);
        // Sorted so that marker order does not matter. In natural String order "Museo La Tertulia"
        // comes first, since 'L' sorts before the lowercase 'd' of "del".
        shown.sort(null);
        assertEquals(List.of("Museo La Tertulia", "Museo del Oro Calima"), shown);
    }
}
