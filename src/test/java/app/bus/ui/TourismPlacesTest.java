package app.bus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.objects.BusStopInfo;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.rutasmio.ActivityFragment;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.adapter.TransportAdapter;
import app.resources2.ViewIds;

/**
 * The tourism tile: ActivityFragment TYPE 5 shows the places in one tab per category; search
 * narrows every tab, "near me" orders them by a fix, a place opens on the map and "route there"
 * opens the route screen from the user's fix.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class TourismPlacesTest {

    static final int MUSEUMS = 3;

    @Before
    public void freshLocationService() {
        // The service keeps its context in statics; each test starts from a fresh instance.
        LocationService.instance = null;
    }

    /** Opens the screen the tourism tile opens and waits for every tab's places. */
    static TourismFragment openTourismTile() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class);
        intent.putExtra("TYPE", 5);
        intent.putExtra("POSITION", 0);
        ActivityFragment activity = Robolectric.buildActivity(ActivityFragment.class, intent).setup().get();
        TourismFragment fragment = (TourismFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.container);
        RouteListTest.waitFor(() -> fragment.pageAdapter != null && allPagesLoaded(fragment));
        return fragment;
    }

    static boolean allPagesLoaded(TourismFragment fragment) {
        for (int i = 0; i < fragment.pageAdapter.getCount(); i++) {
            if (page(fragment, i) == null || page(fragment, i).getView() == null || list(fragment, i).getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    static PlacesFragment page(TourismFragment fragment, int tab) {
        return (PlacesFragment) fragment.pageAdapter.getFragment(tab);
    }

    static RecyclerView list(TourismFragment fragment, int tab) {
        return page(fragment, tab).getView().findViewById(ViewIds.recyclerView);
    }

    static List<Object> rows(TourismFragment fragment, int tab) {
        return ((TransportAdapter) list(fragment, tab).getAdapter()).getItems();
    }

    static List<String> names(TourismFragment fragment, int tab) {
        List<String> names = new ArrayList<>();
        for (Object item : rows(fragment, tab)) {
            if (item instanceof BusStopInfo) {
                names.add(((BusStopInfo) item).getTitle());
            }
        }
        return names;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position);
    }

    static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    static void giveFix(Location fix) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void tourismTileListsThePlacesByCategory() throws Exception {
        TourismFragment fragment = openTourismTile();

        TabLayout tabs = fragment.getView().findViewById(ViewIds.tabs);
        assertEquals(8, tabs.getTabCount());
        assertEquals("Museos", tabs.getTabAt(MUSEUMS).getText());
        assertEquals(11, names(fragment, 0).size());
        assertEquals(Arrays.asList("Cristo Rey", "Monumento a Sebastián de Belalcázar"), names(fragment, 2));
        assertEquals(Arrays.asList("Museo La Tertulia", "Museo del Oro Calima"), names(fragment, MUSEUMS));
        assertEquals(Arrays.asList("Parque del Perro", "Zoológico de Cali"), names(fragment, 6));
        assertEquals(Arrays.asList("Bulevar del Río"), names(fragment, 7));
        // Each row shows its category's pin.
        ImageView pin = row(list(fragment, MUSEUMS), 0).itemView.findViewById(ViewIds.imageType);
        assertNotNull(pin.getDrawable());
        Toolbar toolbar = fragment.getView().findViewById(ViewIds.toolbar);
        assertEquals("Turismo", toolbar.getTitle().toString());
    }

    @Test
    public void searchNarrowsEveryCategory() throws Exception {
        TourismFragment fragment = openTourismTile();
        Toolbar toolbar = fragment.getView().findViewById(ViewIds.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(ViewIds.action_search_toolbar).getActionView();

        search.setQuery("museo", true);
        RouteListTest.waitFor(() -> names(fragment, 0).size() == 2 && names(fragment, 1).isEmpty());

        assertEquals(Arrays.asList("Museo La Tertulia", "Museo del Oro Calima"), names(fragment, 0));
        assertEquals(Collections.emptyList(), names(fragment, 1));
        assertEquals(Arrays.asList("Museo La Tertulia", "Museo del Oro Calima"), names(fragment, MUSEUMS));
    }

    @Test
    public void nearMeOrdersThePlacesByTheFix() throws Exception {
        grantLocation();
        TourismFragment fragment = openTourismTile();

        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_gps));
        ShadowLooper.idleMainLooper();
        // At the gold museum, in the centre.
        giveFix(fix(3.4514, -76.5328));
        RouteListTest.waitFor(() -> rows(fragment, MUSEUMS).get(0) instanceof TaggedContext);

        TaggedContext header = (TaggedContext) rows(fragment, MUSEUMS).get(0);
        assertEquals("Museos más cercanos a ti", header.getText().toString());
        assertEquals("3.4514,-76.5328", header.getTag());
        assertEquals(Arrays.asList("Museo del Oro Calima", "Museo La Tertulia"), names(fragment, MUSEUMS));
        assertEquals("Lugares más cercanos a ti", ((TaggedContext) rows(fragment, 0).get(0)).getText().toString());
        assertEquals("Museo del Oro Calima", names(fragment, 0).get(0));
    }

    /** Also the slip at TurismoItemClickListener:26, which sent the map's TYPE 14 to the route screen. */
    @Test
    public void aPlaceOpensOnTheMap() throws Exception {
        TourismFragment fragment = openTourismTile();

        row(list(fragment, MUSEUMS), 1).itemView.performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikMap", opened.getComponent().getClassName());
        assertEquals(14, opened.getIntExtra("TYPE", 0));
        assertEquals(5, opened.getIntExtra("TURISMO_ID", 0));

        // The menu's map shows the places of the tab in view.
        fragment.pager.setCurrentItem(MUSEUMS);
        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_map));
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikMap", opened.getComponent().getClassName());
        assertEquals(13, opened.getIntExtra("TYPE", 0));
        assertEquals(MUSEUMS, opened.getIntExtra("typeTourism", 0));
    }

    @Test
    public void routeThereOpensTheRouteScreenFromTheUsersFix() throws Exception {
        grantLocation();
        TourismFragment fragment = openTourismTile();

        row(list(fragment, MUSEUMS), 1).itemView.findViewById(ViewIds.txtPlanearViaje).performClick();
        ShadowLooper.idleMainLooper();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        giveFix(fix(3.4300, -76.5400));

        assertFalse(waiting.isShowing());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikRoute", opened.getComponent().getClassName());
        Location origin = opened.getParcelableExtra("LOCATION_ORIGEN");
        assertEquals(3.4300, origin.getLatitude(), 1e-9);
        assertEquals(-76.5400, origin.getLongitude(), 1e-9);
        Location destination = opened.getParcelableExtra("LOCATION_DESTINO");
        assertEquals(3.4514, destination.getLatitude(), 1e-9);
        assertEquals(-76.5328, destination.getLongitude(), 1e-9);
        assertEquals("Museo del Oro Calima", opened.getStringExtra("LOCATION_DESTINO_ADDRESS"));
        assertEquals(fragment.getString(app.resources2.StringRes.map_my_location), opened.getStringExtra("LOCATION_ORIGIN_ADDRESS"));

        // A second "route there" on the same page waits for a new fix and opens the route again.
        row(list(fragment, MUSEUMS), 0).itemView.findViewById(ViewIds.txtPlanearViaje).performClick();
        ShadowLooper.idleMainLooper();
        giveFix(fix(3.4310, -76.5410));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.ixrivik.base.activity.BaseIxrivikRoute", opened.getComponent().getClassName());
        assertEquals("Museo La Tertulia", opened.getStringExtra("LOCATION_DESTINO_ADDRESS"));
    }
}
