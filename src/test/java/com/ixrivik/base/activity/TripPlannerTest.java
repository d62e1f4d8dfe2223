/*
 * Drives the trip planner activity under Robolectric the way a user would, and checks the preview
 * map, the extras handed to the route screen, and the stored trip history. Each end is filled by
 * tapping its row, which starts the search screen for a result. The test builds that search
 * activity from the captured intent, acts on it, and forwards its result code and intent back to
 * the planner. Map pins are read through a polling helper because the preview redraws
 * asynchronously. Preferences and history are written through the same Application the activities
 * read, so a test can seed data before opening the planner.
 */
package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.Place;
import com.ixrivik.objects.RouteHistoryItem;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.resources2.StringRes;
import app.resources2.ViewIds;

/**
 * The trip planner as a user drives it: each end filled through the search screen (a station by
 * text, a saved place, "my location"), swap, "go" to the route screen, and the recent trips.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class)
public class TripPlannerTest {

    /**
     * Fully qualified names compared against the component of intents the activities start.
     */
    private static final String ROUTE = "com.ixrivik.base.activity.BaseIxrivikRoute";
    private static final String MAP = "com.ixrivik.base.activity.BaseIxrivikMap";

    /**
     * Robolectric gives each test a fresh application, so preferences and history written here
     * start empty for every test and are the same store the activities read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final UserPreferences prefs = new UserPreferences(app);

    @Before
    public void setUp() {
        // The location service keeps its state in statics; each test starts from a fresh one.
        LocationService.instance = null;
        // The first-run tutorial has been seen.
        prefs.setFirstSelectTransportNew(true);
        // An online device, so the preview map is shown.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as having validated internet access, which the planner's
        // connectivity check looks for before showing the preview map.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    // ---------------------------------------------------------------- filling the two ends

    @Test
    public void originByTextSearchShowsTheStationOnThePreview() {
        BaseIxrivikSelectTransportNew planner = openPlanner();

        // The origin row starts the search screen for a result under request code 34251, with TYPE
        // 0.
        IntentForResult request = tap(planner, planner.originText);
        assertEquals(34251, request.requestCode);
        assertEquals(BaseIxrivikSearch.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(0, request.intent.getIntExtra("TYPE", -1));
        // The search activity is built from the exact intent the planner started, so it sees the
        // same TYPE and extras.
        BaseIxrivikSearch search = openSearch(request);
        ((EditText) search.findViewById(ViewIds.etSearch)).setText("estadio");
        // Typing "estadio" must leave exactly one result, so position 0 below is the Estadio
        // station.
        ListView results = search.resultsList;
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // Without this step the planner never sees the search result, and its fields stay empty.
        deliver(planner, request, search);

        assertEquals("Estadio", planner.originText.getText().toString());
        // The test expects a station choice to store the station id (4 for Estadio) and to put one
        // pin at its coordinates, titled with its name.
        assertEquals(4, planner.originStationId);
        List<Marker> pins = awaitPins(planner, 1);
        assertEquals(new LatLng(3.4300, -76.5420), pins.get(0).getPosition());
        assertEquals("Estadio", pins.get(0).getTitle());
    }

    @Test
    public void destinationBySavedPlaceGoesBackWithItsPoint() {
        // Seeds one saved place, so the favourites list on the search screen has it at position 0.
        prefs.appendPlace(new Place("Universidad", "Calle 13 # 100-00", 3.3760, -76.5330));
        BaseIxrivikSelectTransportNew planner = openPlanner();

        IntentForResult request = tap(planner, planner.destinationText);
        // The destination row uses its own request code, 34252, which is how the planner tells the
        // two ends apart in its result.
        assertEquals(34252, request.requestCode);
        BaseIxrivikSearch search = openSearch(request);
        ListView places = (ListView) search.favsList;
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        deliver(planner, request, search);

        assertEquals("Universidad", planner.destinationText.getText().toString());
        // A saved place is not a station, so the id is 0 and its coordinates are kept in
        // destinationLocation.
        assertEquals(0, planner.destinationStationId);
        assertEquals(3.3760, planner.destinationLocation.getLatitude(), 1e-9);
        assertEquals(new LatLng(3.3760, -76.5330), awaitPins(planner, 1).get(0).getPosition());
    }

    @Test
    public void myLocationFillsTheEndFromTheGpsFix() {
        // Permissions are granted before the planner opens, so the location request can start when
        // "my location" is chosen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BaseIxrivikSelectTransportNew planner = openPlanner();

        IntentForResult request = tap(planner, planner.originText);
        BaseIxrivikSearch search = openSearch(request);
        search.findViewById(ViewIds.lytGps).performClick();
        // The result is delivered before any fix exists; the fix arrives afterwards and must still
        // fill the origin.
        deliver(planner, request, search);
        giveFix(planner, 3.4516, -76.5320);

        // The origin shows the localized "your location" label rather than an address, is flagged
        // as a location, has station id 0, and its pin sits at the fix.
        assertEquals(planner.getString(StringRes.yourLocation), planner.originText.getText().toString());
        assertTrue(planner.originIsLocation);
        assertEquals(0, planner.originStationId);
        assertEquals(new LatLng(3.4516, -76.5320), awaitPins(planner, 1).get(0).getPosition());
        // The other end is then not offered "my location" again.
        BaseIxrivikSearch other = openSearch(tap(planner, planner.destinationText));
        assertEquals(View.GONE, other.findViewById(ViewIds.lytGps).getVisibility());
    }

    @Test
    public void homeAndWorkAreAddedOnTheMapThenFillBothEnds() {
        // Home and work start out unset, so tapping their rows opens the map to add them rather
        // than choosing them.
        BaseIxrivikSelectTransportNew planner = openPlanner();
        IntentForResult request = tap(planner, planner.originText);
        BaseIxrivikSearch search = openSearch(request);

        addOnTheMap(search, ViewIds.lytHome, 34563, "IS_HOME", new Place("Casa", "Carrera 1 # 2-3", 3.4800, -76.5000));
        addOnTheMap(search, ViewIds.lytWork, 34564, "IS_WORK", new Place("Oficina", "Calle 9 # 4-10", 3.4500, -76.5340));
        // After the map answers OK, the search screen reloads home and work from preferences and
        // shows their names.
        assertEquals("Casa", ((TextView) search.findViewById(ViewIds.tvHome)).getText().toString());
        assertEquals("Oficina", ((TextView) search.findViewById(ViewIds.tvWork)).getText().toString());
        // Once saved, the pencil edits the place on the map.
        search.findViewById(ViewIds.imgEditHome).performClick();
        // The pencil starts the map with the saved place in the PLACE extra.
        IntentForResult edit = shadowOf(search).getNextStartedActivityForResult();
        assertEquals("Casa", ((Place) edit.intent.getSerializableExtra("PLACE")).getName());

        // Now that home is saved, a tap on its row chooses it and finishes the search with it.
        search.findViewById(ViewIds.lytHome).performClick();
        deliver(planner, request, search);
        request = tap(planner, planner.destinationText);
        search = openSearch(request);
        search.findViewById(ViewIds.lytWork).performClick();
        deliver(planner, request, search);

        assertEquals("Casa", planner.originText.getText().toString());
        assertEquals("Oficina", planner.destinationText.getText().toString());
        // Pins are expected in origin-then-destination order: home first, work second.
        List<Marker> pins = awaitPins(planner, 2);
        assertEquals(new LatLng(3.4800, -76.5000), pins.get(0).getPosition());
        assertEquals(new LatLng(3.4500, -76.5340), pins.get(1).getPosition());
    }

    @Test
    public void aPointPickedOnTheMapGoesOnToThePlanner() {
        BaseIxrivikSelectTransportNew planner = openPlanner();
        IntentForResult request = tap(planner, planner.destinationText);
        BaseIxrivikSearch search = openSearch(request);

        // The map text opens the map screen for a point pick, under request code 34562 with
        // SEARCH_SELECT set to 1.
        search.findViewById(ViewIds.tvMap).performClick();
        IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(MAP, pick.intent.getComponent().getClassName());
        assertEquals(34562, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra("SEARCH_SELECT", 0));
        // What the map screen answers for its centre (BaseIxrivikMap.handlePlaceChosen).
        Intent point = new Intent();
        Location center = new Location("Center");
        center.setLatitude(3.4700);
        center.setLongitude(-76.5100);
        point.putExtra("LOCATION_CENTER", center);
        point.putExtra("LOCATION_ADDRESS", "Calle 10 # 5-20");
        // The map's answer goes to the search activity, which is expected to finish and pass the
        // point and address on.
        shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK, point);
        deliver(planner, request, search);

        // A picked point shows its address as the row text and puts the pin at the map centre.
        assertEquals("Calle 10 # 5-20", planner.destinationText.getText().toString());
        assertEquals(new LatLng(3.4700, -76.5100), awaitPins(planner, 1).get(0).getPosition());
    }

    @Test
    public void aPlacePickedOnTheMapReplacesTheStationPickedThereBefore() {
        BaseIxrivikSelectTransportNew planner = openPlanner();
        // What the map screen answers for a station marker, then for a place (handlePlaceChosen).
        Intent station = new Intent();
        Location estadio = new Location("MARKER");
        estadio.setLatitude(3.4300);
        estadio.setLongitude(-76.5420);
        station.putExtra("ESTACION_ID", 4);
        station.putExtra("ESTACION_NAME", "Estadio");
        station.putExtra("ESTACION_LOCATION", estadio);
        // The origin is first set to Estadio through a station answer from the map, then replaced
        // by a place answer on the same row.
        pickOnTheMap(planner, planner.originText, station);
        pickOnTheMap(planner, planner.originText, new Intent().putExtra("PLACE", new Place("Casa", "Carrera 1 # 2-3", 3.4800, -76.5000)));
        pickStation(planner, planner.destinationText, "Versalles");

        // The destination gets a station, so "go" is allowed and the route intent can be checked.
        planner.goButton.performClick();
        Intent route = shadowOf(planner).getNextStartedActivity();
        // The later place choice must clear the earlier station: the station id is 0 and the
        // origin location is the place's point.
        assertEquals(0, route.getIntExtra("ESTACION_ORIGEN", -1));
        assertEquals(3.4800, ((Location) route.getParcelableExtra("LOCATION_ORIGEN")).getLatitude(), 1e-9);
    }

    @Test
    public void savedPlacesAreDeletedTogether() {
        prefs.appendPlace(new Place("Clínica", "Calle 5 # 38-00", 3.4260, -76.5440));
        prefs.appendPlace(new Place("Parque", "Avenida 6", 3.4590, -76.5310));
        prefs.appendPlace(new Place("Teatro", "Carrera 4 # 7-20", 3.4510, -76.5330));
        BaseIxrivikSelectTransportNew planner = openPlanner();
        // The search is opened only for its favourites list, so it is never finished or delivered.
        BaseIxrivikSearch search = openSearch(tap(planner, planner.originText));
        ListView places = (ListView) search.favsList;

        // A long press starts the selection; the delete action removes every selected place.
        places.setItemChecked(0, true);
        places.setItemChecked(2, true);
        // Reads the list's private action mode field to reach the contextual menu that
        // multi-choice selection opens.
        android.view.ActionMode mode = ReflectionHelpers.getField(places, "mChoiceActionMode");
        // performIdentifierAction returns true only when the delete item was found and handled.
        assertTrue(mode.getMenu().performIdentifierAction(ViewIds.delete_mode, 0));

        // Both the stored places and the list's adapter must drop to the one unchecked place.
        List<Place> left = prefs.getPlaces();
        assertEquals(1, left.size());
        assertEquals("Parque", left.get(0).getName());
        assertEquals(1, places.getAdapter().getCount());
    }

    // ---------------------------------------------------------------- swap, go and the recent trips

    @Test
    public void swapTurnsTheTripAroundForTheRouteScreen() {
        BaseIxrivikSelectTransportNew planner = openPlanner();
        pickStation(planner, planner.originText, "Estadio");
        pickStation(planner, planner.destinationText, "Versalles");

        // The swap button flips the reversed flag rather than going through the search screen
        // again.
        planner.findViewById(ViewIds.imgExchange).performClick();
        assertTrue(planner.reversed);
        // The start pin moves to the station in the destination row.
        awaitPins(planner, 2);
        // Per these assertions Versalles is station 7 at (3.4620, -76.5300), so after the swap the
        // start pin sits there.
        assertEquals(new LatLng(3.4620, -76.5300), planner.originMarker.getPosition());

        planner.goButton.performClick();
        Intent route = shadowOf(planner).getNextStartedActivity();
        // With the trip reversed, the route intent sends 7 as origin and 4 as destination, the
        // opposite of the rows as picked.
        assertEquals(7, route.getIntExtra("ESTACION_ORIGEN", -1));
        assertEquals(4, route.getIntExtra("ESTACION_DESTINO", -1));
    }

    @Test
    public void goOpensTheRouteScreenWithBothEndsAndRecordsTheTrip() {
        BaseIxrivikSelectTransportNew planner = openPlanner();
        // With neither end filled, "go" only shows the must-start-and-end toast and starts
        // nothing.
        planner.goButton.performClick();
        assertEquals(planner.getString(StringRes.calculate_must_start_end), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(planner).getNextStartedActivity());

        pickStation(planner, planner.originText, "Estadio");
        pickPlace(planner, planner.destinationText, new Place("Casa", "Carrera 1 # 2-3", 3.4800, -76.5000));
        planner.goButton.performClick();

        Intent route = shadowOf(planner).getNextStartedActivity();
        assertEquals(ROUTE, route.getComponent().getClassName());
        // A station end goes as its id; a place end goes as id 0 plus a Location and, in the
        // address extra, the place name.
        assertEquals(4, route.getIntExtra("ESTACION_ORIGEN", -1));
        assertEquals(0, route.getIntExtra("ESTACION_DESTINO", -1));
        Location end = route.getParcelableExtra("LOCATION_DESTINO");
        assertEquals(3.4800, end.getLatitude(), 1e-9);
        assertEquals("Casa", route.getStringExtra("LOCATION_DESTINO_ADDRESS"));

        // Pressing "go" is expected to append exactly one history entry with both texts, the start
        // station id and the end point.
        List<RouteHistoryItem> history = RouteHistoryItem.loadHistory(app);
        assertEquals(1, history.size());
        assertEquals("Estadio", history.get(0).getStartText());
        assertEquals(4, history.get(0).getStartStation());
        assertEquals("Casa", history.get(0).getEndText());
        assertEquals(-76.5000, history.get(0).getEndLocation().getLongitude(), 1e-9);
        // Marked for the next cloud sync.
        assertFalse(prefs.isHistory());
    }

    @Test
    public void aRecentTripRefillsBothEnds() {
        Location end = new Location("LOC");
        end.setLatitude(3.4800);
        end.setLongitude(-76.5000);
        // The constructor arguments are start text, end text, start point (none), end point, start
        // station 4, end station 0 and an empty string.
        new RouteHistoryItem("Estadio", "Casa", null, end, 4, 0, "").saveToHistory(app);
        BaseIxrivikSelectTransportNew planner = openPlanner();

        RecyclerView recent = planner.historyList;
        assertEquals(1, recent.getAdapter().getItemCount());
        // Tapping the entry fills both ends at once: the station for the origin and the stored
        // point for the destination.
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals("Estadio", planner.originText.getText().toString());
        assertEquals(4, planner.originStationId);
        assertEquals("Casa", planner.destinationText.getText().toString());
        assertEquals(0, planner.destinationStationId);
        // Both ends must yield pins before "go", and the route intent must carry the same station
        // and point.
        assertEquals(2, awaitPins(planner, 2).size());
        planner.goButton.performClick();
        Intent route = shadowOf(planner).getNextStartedActivity();
        assertEquals(4, route.getIntExtra("ESTACION_ORIGEN", -1));
        assertEquals(3.4800, ((Location) route.getParcelableExtra("LOCATION_DESTINO")).getLatitude(), 1e-9);
    }

    @Test
    public void aRecentTripIsDeletedAfterConfirming() {
        // Two entries are saved one after the other, and the history flag is set so its clearing
        // on delete can be seen.
        new RouteHistoryItem("Estadio", "Versalles", null, null, 4, 7, "").saveToHistory(app);
        new RouteHistoryItem("Versalles", "Estadio", null, null, 7, 4, "").saveToHistory(app);
        prefs.setHistory(true);
        BaseIxrivikSelectTransportNew planner = openPlanner();

        // Newest first: the Versalles trip is on top.
        planner.historyList.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete runs from the dialog's click; idling the main looper lets the list and
        // storage finish updating before the checks.
        ShadowLooper.idleMainLooper();

        List<RouteHistoryItem> history = RouteHistoryItem.loadHistory(app);
        // Only the newer Versalles entry is gone, the list shrinks to one row, and the history
        // flag is cleared again.
        assertEquals(1, history.size());
        assertEquals("Estadio", history.get(0).getStartText());
        assertEquals(1, planner.historyList.getAdapter().getItemCount());
        assertFalse(prefs.isHistory());
    }

    @Test
    public void theShortcutsOpenTheLinesTheMapAndTheSystemMap() {
        BaseIxrivikSelectTransportNew planner = openPlanner();

        // Each shortcut only starts an activity, so the started intents are popped in click order.
        planner.findViewById(ViewIds.frmLines).performClick();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikTroncal", shadowOf(planner).getNextStartedActivity().getComponent().getClassName());
        planner.findViewById(ViewIds.frmGoogleMaps).performClick();
        Intent map = shadowOf(planner).getNextStartedActivity();
        assertEquals(MAP, map.getComponent().getClassName());
        // The general map shortcut opens the map with TYPE 1 and SELECT_LOCATION set.
        assertEquals(1, map.getIntExtra("TYPE", 0));
        assertTrue(map.getBooleanExtra("SELECT_LOCATION", false));
        planner.findViewById(ViewIds.frmMap).performClick();
        Intent systemMap = shadowOf(planner).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikBrowser", systemMap.getComponent().getClassName());
        // The system map shortcut opens the browser screen with IMAGE_ID "0".
        assertEquals("0", systemMap.getStringExtra("IMAGE_ID"));
    }

    @Test
    public void bothEndsSurviveARotation() {
        // A controller is kept so the same activity can be recreated as on a configuration change.
        ActivityController<BaseIxrivikSelectTransportNew> controller = Robolectric.buildActivity(BaseIxrivikSelectTransportNew.class).setup();
        BaseIxrivikSelectTransportNew planner = controller.get();
        pickStation(planner, planner.originText, "Estadio");
        pickPlace(planner, planner.destinationText, new Place("Casa", "Carrera 1 # 2-3", 3.4800, -76.5000));

        // recreate() goes through saved instance state, so both ends must be restored from it, not
        // from fresh picks.
        planner = controller.recreate().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Estadio", planner.originText.getText().toString());
        assertEquals("Casa", planner.destinationText.getText().toString());
        // After recreation the preview map must be visible again, redraw both pins and still
        // produce the same route extras.
        assertEquals(View.VISIBLE, planner.mapContainer.getVisibility());
        assertEquals(2, awaitPins(planner, 2).size());
        planner.goButton.performClick();
        Intent route = shadowOf(planner).getNextStartedActivity();
        assertEquals(4, route.getIntExtra("ESTACION_ORIGEN", -1));
        assertEquals(-76.5000, ((Location) route.getParcelableExtra("LOCATION_DESTINO")).getLongitude(), 1e-9);
    }

    @Test
    public void theFirstVisitShowsTheTutorial() {
        // Undoes the setUp flag, so this open counts as the first visit.
        prefs.setFirstSelectTransportNew(false);
        BaseIxrivikSelectTransportNew planner = openPlanner();

        // The tutorial is expected as a TapTargetView somewhere in the window's view tree.
        assertNotNull(findTutorial(planner.getWindow().getDecorView()));
    }

    // ---------------------------------------------------------------- slips

    @Test
    public void theGoButtonPulsesForeverOnceAnEndIsChosen() {
        BaseIxrivikSelectTransportNew planner = openPlanner();
        pickStation(planner, planner.originText, "Estadio");

        // Once an end is chosen, the go button carries an animation that repeats without end.
        Animation pulse = planner.goButton.getAnimation();
        assertNotNull(pulse);
        assertEquals(Animation.INFINITE, pulse.getRepeatCount());
    }

    @Test
    public void aReversedRecentTripKeepsEachFieldsOwnStationWhenTheEntryHasNone() {
        // A trip from Versalles to "my location": its end has no station and, with no GPS fix
        // yet, no point.
        new RouteHistoryItem("Versalles", "Tu ubicación", null, null, 7, 0, "").saveToHistory(app);
        // The swap is pressed with both ends empty, so the planner is reversed before the entry is
        // applied.
        BaseIxrivikSelectTransportNew planner = openPlanner();
        planner.findViewById(ViewIds.imgExchange).performClick();

        planner.historyList.findViewHolderForAdapterPosition(0).itemView.performClick();

        // With the planner reversed, the entry's start station 7 lands in the destination field,
        // while the origin field reads -1 rather than the entry's end station 0.
        assertEquals(7, planner.destinationStationId);
        assertEquals(-1, planner.originStationId);
    }

    @Test
    public void aStationPickedAfterAMapPointDropsThePoint() {
        BaseIxrivikSelectTransportNew planner = openPlanner();
        pickStation(planner, planner.originText, "Estadio");
        Intent point = new Intent();
        Location center = new Location("Center");
        center.setLatitude(3.4700);
        center.setLongitude(-76.5100);
        point.putExtra("LOCATION_CENTER", center);
        point.putExtra("LOCATION_ADDRESS", "Calle 10");
        // The map answer is handed straight to the planner under the destination request, as if
        // the search had passed it through.
        IntentForResult request = tap(planner, planner.destinationText);
        shadowOf(planner).receiveResult(request.intent, Activity.RESULT_OK, point);

        pickStation(planner, planner.destinationText, "Versalles");

        // The later station pick must clear the earlier point and move the pin to Versalles.
        assertNull(planner.destinationLocation);
        assertEquals(new LatLng(3.4620, -76.5300), planner.destinationMarker.getPosition());
        // A swap keeps it a station.
        planner.findViewById(ViewIds.imgExchange).performClick();
        // After a swap the destination field still holds station 7, not a location.
        assertEquals(7, planner.destinationStationId);
    }

    // ---------------------------------------------------------------- helpers

    private BaseIxrivikSelectTransportNew openPlanner() {
        // setup() runs the activity through create, start and resume; idling runs the work it
        // posts before any view is touched.
        BaseIxrivikSelectTransportNew planner = Robolectric.buildActivity(BaseIxrivikSelectTransportNew.class).setup().get();
        ShadowLooper.idleMainLooper();
        return planner;
    }

    private static IntentForResult tap(BaseIxrivikSelectTransportNew planner, View row) {
        // A row click is expected to start an activity for a result; the captured request pairs
        // the intent with its request code for delivery.
        row.performClick();
        return shadowOf(planner).getNextStartedActivityForResult();
    }

    private static BaseIxrivikSearch openSearch(IntentForResult request) {
        return Robolectric.buildActivity(BaseIxrivikSearch.class, request.intent).setup().get();
    }

    private static void deliver(BaseIxrivikSelectTransportNew planner, IntentForResult request, BaseIxrivikSearch search) {
        // Asserts the search screen actually finished, so a result code and intent were set before
        // it is forwarded.
        assertTrue(search.isFinishing());
        // The planner's own request intent is passed back so Robolectric matches it to the right
        // request code in onActivityResult.
        shadowOf(planner).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static void pickStation(BaseIxrivikSelectTransportNew planner, View row, String name) {
        IntentForResult request = tap(planner, row);
        BaseIxrivikSearch search = openSearch(request);
        ((EditText) search.findViewById(ViewIds.etSearch)).setText(name);
        // A null view is passed, so this relies on the typed name leaving the wanted station at
        // position 0.
        search.resultsList.performItemClick(null, 0, 0);
        deliver(planner, request, search);
    }

    private static void pickOnTheMap(BaseIxrivikSelectTransportNew planner, View row, Intent answer) {
        IntentForResult request = tap(planner, row);
        BaseIxrivikSearch search = openSearch(request);
        search.findViewById(ViewIds.tvMap).performClick();
        // Answers whatever the map request the search started, so the search can finish and pass
        // the answer on.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        deliver(planner, request, search);
    }

    private void pickPlace(BaseIxrivikSelectTransportNew planner, View row, Place place) {
        // Stores the place as home, so the home row chooses it directly; this replaces any home
        // place set earlier in the test.
        prefs.setHome(true);
        prefs.setHomePlace(place);
        IntentForResult request = tap(planner, row);
        BaseIxrivikSearch search = openSearch(request);
        search.findViewById(ViewIds.lytHome).performClick();
        deliver(planner, request, search);
    }

    /** A tap on the home or work row opens the map to add it; the map saves it and answers OK. */
    private void addOnTheMap(BaseIxrivikSearch search, int row, int requestCode, String kind, Place place) {
        // Checks the map request for this kind: its request code, TYPE 10 and the IS_HOME or
        // IS_WORK flag.
        search.findViewById(row).performClick();
        IntentForResult add = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(MAP, add.intent.getComponent().getClassName());
        assertEquals(requestCode, add.requestCode);
        assertEquals(10, add.intent.getIntExtra("TYPE", 0));
        assertTrue(add.intent.getBooleanExtra(kind, false));
        // What BaseIxrivikMap.savePlace stores.
        if (kind.equals("IS_HOME")) {
            prefs.setHome(true);
            prefs.setHomePlace(place);
        } else {
            prefs.setWork(true);
            prefs.setWorkPlace(place);
        }
        // With the preferences written as the map would write them, an OK result with no data is
        // enough for the search screen to reload the row.
        prefs.setPlaces(false);
        shadowOf(search).receiveResult(add.intent, Activity.RESULT_OK, null);
    }

    private static TapTargetView findTutorial(View view) {
        // Depth-first search that returns the first TapTargetView in the tree, or null when there
        // is none.
        if (view instanceof TapTargetView) {
            return (TapTargetView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TapTargetView found = findTutorial(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void giveFix(Activity activity, double latitude, double longitude) {
        // Idling first lets the activity register its location request before the fix is
        // simulated.
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Gives the fix the current time instead of the default zero timestamp.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling again delivers the location callback on the main thread before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The preview's pins once the map has been redrawn (the connectivity check runs off the main thread). */
    private static List<Marker> awaitPins(BaseIxrivikSelectTransportNew planner, int count) {
        // Polls for up to 5 seconds, idling the main looper each pass and sleeping 10 ms between
        // passes; 500 passes would hit the limit before counting sleep overhead.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Stops only on an exact pin count, so a map still showing an older set of pins keeps
            // the loop waiting.
            if (planner.googleMap != null && planner.googleMap.getMarkers().size() == count) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // On timeout these asserts fail with the map missing or the wrong pin count instead of
        // returning a partial list.
        assertNotNull(planner.googleMap);
        List<Marker> pins = planner.googleMap.getMarkers();
        assertEquals(count, pins.size());
        return pins;
    }
}
