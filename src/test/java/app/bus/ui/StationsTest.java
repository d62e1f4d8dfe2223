/*
 * Drives the stops screen (ActivityFragment TYPE 2) under Robolectric and reuses
 * RouteListTest.waitFor for every wait. Rows are read through stops, which turns a TaggedContext
 * header into "header: text" and any other item into its subtitle. One string list can therefore
 * show both the order and the nearby header. Location tests grant the permissions and set the GPS
 * provider through the LocationManager shadow. They reset LocationService.instance before opening
 * the screen, select near me through onOptionsItemSelected, then feed in a simulated location.
 */
package app.bus.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.objects.TransportData;
import com.ixrivik.rutasmio.ActivityFragment;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.adapter.TransportAdapter;
import app.resources2.ViewIds;

/**
 * The stops tile: ActivityFragment TYPE 2 shows the stops, one tab per kind, with search, "near
 * me" from a GPS fix, and a row that opens the station screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    /** Opens the screen the stops tile opens and waits for every tab's stops. */
    static StationsFragment openStopsTile() throws InterruptedException {
        // TYPE 2 with POSITION 0 is expected to put a StationsFragment in the container; the cast
        // below fails otherwise.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class);
        intent.putExtra("TYPE", 2);
        intent.putExtra("POSITION", 0);
        ActivityFragment activity = Robolectric.buildActivity(ActivityFragment.class, intent).setup().get();
        StationsFragment fragment = (StationsFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.container);
        // This fragment's pager adapter field is pageAdapter, and it is null-checked before
        // allPagesLoaded walks it.
        RouteListTest.waitFor(() -> fragment.pageAdapter != null && allPagesLoaded(fragment));
        return fragment;
    }

    /**
     * Unlike the route version, this one also checks getView, because list() would throw on a page
     * whose view is not yet created; any missing piece gives false and another poll.
     */
    static boolean allPagesLoaded(StationsFragment fragment) {
        for (int i = 0; i < fragment.pageAdapter.getCount(); i++) {
            if (page(fragment, i) == null || page(fragment, i).getView() == null || list(fragment, i).getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * getFragment may return null until the pager builds that page; each stop tab is cast to
     * StationListFragment3.
     */
    static StationListFragment3 page(StationsFragment fragment, int tab) {
        return (StationListFragment3) fragment.pageAdapter.getFragment(tab);
    }

    static RecyclerView list(StationsFragment fragment, int tab) {
        // Stop pages use the id recyclerView, not the recyclerView1 that route pages use.
        return page(fragment, tab).getView().findViewById(ViewIds.recyclerView);
    }

    /** The rows of a tab: stop names, and "header: ..." for the nearby header. */
    static List<String> stops(StationsFragment fragment, int tab) {
        List<String> names = new ArrayList<>();
        for (Object item : ((TransportAdapter) list(fragment, tab).getAdapter()).getItems()) {
            // Items are either TaggedContext headers or TransportData stops; any other type would
            // throw ClassCastException in the else branch.
            if (item instanceof TaggedContext) {
                names.add("header: " + ((TaggedContext) item).getText());
            } else {
                // Stops are named by their subtitle, not their title.
                names.add(((TransportData) item).getSubtitle());
            }
        }
        return names;
    }

    @Test
    public void stopsTileListsTheStopsByTab() throws Exception {
        StationsFragment fragment = openStopsTile();

        TabLayout tabs = fragment.getView().findViewById(ViewIds.tabs);
        // Three tabs: tab 0 has all 14 stops, which tabs 1 and 2 split 10 and 4, each expected in
        // alphabetical order.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Todas", tabs.getTabAt(0).getText());
        assertEquals("NO TRONCALES", tabs.getTabAt(2).getText());
        assertEquals(14, stops(fragment, 0).size());
        assertEquals(Arrays.asList("Chiminangos", "Estadio", "Las Américas", "Meléndez", "Pampalinda", "Santa Librada",
                "Torre de Cali", "Universidades", "Versalles", "Vipasa"), stops(fragment, 1));
        assertEquals(Arrays.asList("Calima", "Ciudad Jardín", "Flora Industrial", "Valle del Lili"), stops(fragment, 2));
        Toolbar toolbar = fragment.getView().findViewById(ViewIds.toolbar);
        assertEquals("Estaciones y paradas", toolbar.getTitle().toString());
    }

    @Test
    public void searchNarrowsEveryTab() throws Exception {
        StationsFragment fragment = openStopsTile();
        Toolbar toolbar = fragment.getView().findViewById(ViewIds.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(ViewIds.action_search_toolbar).getActionView();

        // The search view is not expanded first, yet submitting still filters all three tabs.
        search.setQuery("Calle 70", true);
        // "Calle 70" is in none of the listed names, so the match rests on other stop data. Tab
        // 0's three results are tab 1's one plus tab 2's two.
        RouteListTest.waitFor(() -> stops(fragment, 0).size() == 3 && stops(fragment, 1).size() == 1 && stops(fragment, 2).size() == 2);

        assertEquals(Arrays.asList("Calima", "Chiminangos", "Flora Industrial"), stops(fragment, 0));
        assertEquals(Arrays.asList("Chiminangos"), stops(fragment, 1));
        assertEquals(Arrays.asList("Calima", "Flora Industrial"), stops(fragment, 2));
    }

    static Location fix(double latitude, double longitude) {
        // A GPS-provider location stamped with the current wall-clock time and an accuracy of 5
        // metres.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void nearMeOrdersTheStopsByTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled GPS provider are set before the screen opens, so near me
        // waits for a location instead of showing the settings prompt covered in the next test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The location service keeps its state in statics; each test starts a fresh one.
        LocationService.instance = null;
        StationsFragment fragment = openStopsTile();

        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_gps));
        // The idle runs whatever near me posted before the location arrives; simulateLocation only
        // reaches listeners already registered with the shadow manager.
        ShadowLooper.idleMainLooper();
        // Near the Valle del Lili stop, south of the city.
        shadowOf(manager).simulateLocation(fix(3.366, -76.527));
        // Tab 2 grows from 4 to 5 rows when the header is added, which marks the re-sort as done.
        RouteListTest.waitFor(() -> stops(fragment, 2).size() == 5);

        // Tab 0 shows a header and ten stops, not all 14, starting from the stop the location is
        // placed near and moving outward.
        assertEquals(Arrays.asList("header: Cerca de ti", "Valle del Lili", "Universidades", "Ciudad Jardín", "Meléndez",
                "Pampalinda", "Estadio", "Santa Librada", "Torre de Cali", "Versalles", "Las Américas"), stops(fragment, 0));
        // Only the first four rows of tab 1 are checked: the header and the three nearest of its
        // stops.
        assertEquals(Arrays.asList("header: Cerca de ti", "Universidades", "Meléndez", "Pampalinda"),
                stops(fragment, 1).subList(0, 4));
        // Tab 2 keeps all four of its stops after the header, reordered from the alphabetical
        // Calima-first list to Valle del Lili first.
        assertEquals(Arrays.asList("header: Cerca de ti", "Valle del Lili", "Ciudad Jardín", "Calima", "Flora Industrial"),
                stops(fragment, 2));
    }

    /** The prompt to turn location on, that near me shows while GPS is off. */
    static String nearMeWithGpsOff(StationsFragment fragment, LocationManager manager) {
        // Turns GPS off, selects near me, and returns the action of the intent started for a
        // result; both callers expect the location settings screen.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_gps));
        ShadowLooper.idleMainLooper();
        return shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent.getAction();
    }

    @Test
    public void nearMeWithGpsOffAsksToTurnItOnAndUsesTheNextFixOnceItIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationService.instance = null;
        StationsFragment fragment = openStopsTile();
        // The first near me goes through the helper, so it runs with GPS disabled and must prompt.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nearMeWithGpsOff(fragment, manager));

        // Back from the settings with GPS on, near me waits for the next fix, by Chiminangos.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_gps));
        ShadowLooper.idleMainLooper();
        shadowOf(manager).simulateLocation(fix(3.492, -76.51));
        // Tab 1 reaches 11 rows: its ten stops plus the header.
        RouteListTest.waitFor(() -> stops(fragment, 1).size() == 11);
        // Chiminangos and Vipasa now lead, so the sort used the position delivered after GPS came
        // on.
        assertEquals(Arrays.asList("header: Cerca de ti", "Chiminangos", "Vipasa"), stops(fragment, 1).subList(0, 3));

        // After that fix, GPS off again: the same prompt.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nearMeWithGpsOff(fragment, manager));
    }

    @Test
    public void aStopOpensTheStationScreen() throws Exception {
        StationsFragment fragment = openStopsTile();

        // Position 1 of tab 1 is Estadio, second in the alphabetical list checked above.
        list(fragment, 1).findViewHolderForAdapterPosition(1).itemView.performClick();

        // The recorded intent carries Estadio's id, name and address to the station screen.
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikStation", opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("ESTACION_ID", 0));
        assertEquals("Estadio", opened.getStringExtra("ESTACION_NAME"));
        assertEquals("Calle 5 con Carrera 34", opened.getStringExtra("ESTACION_ADDRESS"));
    }
}
