/*
 * Robolectric tests of the recharge-point screen that ActivityFragment opens for TYPE 3. The
 * static helpers open that screen, wait until all three tabs have their lists, and read the rows
 * as RouteMarker titles. nearMe grants location permission, taps the GPS action and feeds the
 * LocationManager a fix, then waits for the header that marks the distance ordering. The tests
 * cover the tab contents, the new order after a fix, the map intents started by a point and by the
 * menu, the share text, and that closing the screen while waiting drops the location listener.
 */
package app.bus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.objects.RouteMarker;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.rutasmio.ActivityFragment;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.adapter.TabsPagerAdapter;
import app.adapter.TransportAdapter;
import app.resources2.ViewIds;

/**
 * The recharge tile: ActivityFragment TYPE 3 shows the recharge points in three tabs (all,
 * recharge, card personalisation); "near me" orders them by a GPS fix, a point opens on the map
 * and its share button sends a link to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargePointsTest {

    @Before
    public void freshLocationService() {
        // The service keeps its context in statics; each test starts from a fresh instance.
        LocationService.instance = null;
    }

    /** Opens the screen the recharge tile opens and waits for every tab's points. */
    static StationListFragment openRechargeTile() throws InterruptedException {
        // Takes the fragment from the activity's container, then polls allPagesLoaded through
        // RouteListTest.waitFor, because each tab's points may not be ready when setup returns.
        ActivityFragment activity = Robolectric.buildActivity(ActivityFragment.class, rechargeTile()).setup().get();
        StationListFragment fragment = (StationListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.container);
        RouteListTest.waitFor(() -> allPagesLoaded(fragment));
        return fragment;
    }

    static Intent rechargeTile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class);
        // TYPE 3 selects the recharge screen; POSITION 0 is sent along with it.
        intent.putExtra("TYPE", 3);
        intent.putExtra("POSITION", 0);
        return intent;
    }

    static boolean allPagesLoaded(StationListFragment fragment) {
        for (int i = 0; i < 3; i++) {
            // The checks run in this order so that a tab not yet created, or without a view,
            // returns false before list() would dereference it.
            if (page(fragment, i) == null || page(fragment, i).getView() == null || list(fragment, i).getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    static NearbyStopsFragment page(StationListFragment fragment, int tab) {
        // Reaches the tab's fragment through the pager's TabsPagerAdapter.
        return (NearbyStopsFragment) ((TabsPagerAdapter) fragment.viewPager.getAdapter()).getFragment(tab);
    }

    static RecyclerView list(StationListFragment fragment, int tab) {
        return page(fragment, tab).getView().findViewById(ViewIds.recyclerView);
    }

    static List<Object> rows(StationListFragment fragment, int tab) {
        return ((TransportAdapter) list(fragment, tab).getAdapter()).getItems();
    }

    static List<String> names(StationListFragment fragment, int tab) {
        List<String> names = new ArrayList<>();
        // Keeps only RouteMarker rows, so headers such as the TaggedContext added after a fix are
        // left out of the names.
        for (Object item : rows(fragment, tab)) {
            if (item instanceof RouteMarker) {
                names.add(((RouteMarker) item).getTitle());
            }
        }
        return names;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling and then idling lets the RecyclerView lay the row out; a position that has not
        // been laid out has no view holder.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps "near me" and hands the location manager a fix at lat, lng. */
    static void nearMe(StationListFragment fragment, double lat, double lng) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions are granted first so that the GPS action goes on to request updates. Idling
        // afterwards lets that request reach the LocationManager before the fix is sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_gps));
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The list has been reordered once a TaggedContext header leads tab 0.
        RouteListTest.waitFor(() -> rows(fragment, 0).get(0) instanceof TaggedContext);
    }

    @Test
    public void rechargeTileListsThePointsByTab() throws Exception {
        StationListFragment fragment = openRechargeTile();

        TabLayout tabs = fragment.getView().findViewById(ViewIds.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Personalización", tabs.getTabAt(2).getText());
        // Tab 0 holds all five points, and tabs 1 and 2 split them into recharge points and
        // personalisation points, each in this order.
        assertEquals(Arrays.asList("Personalización Centro", "Personalización Chiminangos", "Taquilla Estadio",
                "Taquilla Universidades", "Tienda La Esquina"), names(fragment, 0));
        assertEquals(Arrays.asList("Taquilla Estadio", "Taquilla Universidades", "Tienda La Esquina"), names(fragment, 1));
        assertEquals(Arrays.asList("Personalización Centro", "Personalización Chiminangos"), names(fragment, 2));
        Toolbar toolbar = fragment.getView().findViewById(ViewIds.toolbar);
        assertEquals("Puntos de recarga", toolbar.getTitle().toString());
    }

    @Test
    public void nearMeOrdersThePointsByTheFix() throws Exception {
        StationListFragment fragment = openRechargeTile();

        // Beside the stadium, west of the centre.
        nearMe(fragment, 3.4300, -76.5400);

        // The header's tag is the fix written as "lat,lng", so 3.4300, -76.5400 reads as
        // "3.43,-76.54".
        TaggedContext header = (TaggedContext) rows(fragment, 0).get(0);
        assertEquals("Puntos más cercanos a ti", header.getText().toString());
        assertEquals("3.43,-76.54", header.getTag());
        // With the fix, each tab lists its points nearest first. Taquilla Estadio moves to the top
        // of tabs 0 and 1, while tab 2 keeps its order.
        assertEquals(Arrays.asList("Taquilla Estadio", "Personalización Centro", "Tienda La Esquina",
                "Taquilla Universidades", "Personalización Chiminangos"), names(fragment, 0));
        assertEquals(Arrays.asList("Taquilla Estadio", "Tienda La Esquina", "Taquilla Universidades"), names(fragment, 1));
        assertEquals(Arrays.asList("Personalización Centro", "Personalización Chiminangos"), names(fragment, 2));
        RouteMarker nearest = (RouteMarker) rows(fragment, 0).get(1);
        // The nearest row now carries a bearing, here strictly between 0 and 300.
        assertTrue(nearest.getBearing() > 0 && nearest.getBearing() < 300);
    }

    @Test
    public void aPointOpensOnTheMap() throws Exception {
        StationListFragment fragment = openRechargeTile();
        RecyclerView recharge = list(fragment, 1);

        // Taps the first row of the recharge tab, before any fix has arrived.
        row(recharge, 0).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikMap", opened.getComponent().getClassName());
        // A single point opens BaseIxrivikMap with TYPE 7 and TULLAVE_ID 2, while the menu's map
        // later uses TYPE 6.
        assertEquals(7, opened.getIntExtra("TYPE", 0));
        assertEquals(2, opened.getIntExtra("TULLAVE_ID", 0));
        assertFalse(opened.hasExtra("TULLAVE_MYCOORD"));

        // After a fix the map also gets the user's place, to show the way from there.
        nearMe(fragment, 3.4300, -76.5400);
        // After the fix, row 1 of the recharge tab is Tienda La Esquina. Its intent adds the fix
        // in the same "lat,lng" form as the header tag.
        row(list(fragment, 1), 1).itemView.performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("TULLAVE_ID", 0));
        assertEquals("3.43,-76.54", opened.getStringExtra("TULLAVE_MYCOORD"));

        // The menu's map shows every point.
        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_map));
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikMap", opened.getComponent().getClassName());
        assertEquals(6, opened.getIntExtra("TYPE", 0));
    }

    @Test
    public void shareSendsTheLinkToThePoint() throws Exception {
        StationListFragment fragment = openRechargeTile();

        // Row 0 of the personalisation tab is Personalización Centro.
        row(list(fragment, 2), 0).itemView.findViewById(ViewIds.imgSharePunto).performClick();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("CityTransit Cali "));
        // The link carries name, address, latitude, longitude and appId, percent-encoded as UTF-8
        // with spaces written as %20. For example, "ó" becomes %C3%B3 and "#" becomes %23.
        assertTrue(text, text.endsWith(" http://citytransit.example/recharge-clo?name=Personalizaci%C3%B3n%20Centro"
                + "&address=Calle%2013%20%23%204-20&latitude=3.452&longitude=-76.533&appId=2"));
    }

    @Test
    public void leavingWhileWaitingForTheFixEndsTheWait() throws Exception {
        ActivityController<ActivityFragment> screen = Robolectric.buildActivity(ActivityFragment.class, rechargeTile()).setup();
        StationListFragment fragment = (StationListFragment) screen.get().getSupportFragmentManager().findFragmentById(ViewIds.container);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_gps));
        ShadowLooper.idleMainLooper();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS action has registered a location listener that is still waiting for a fix.
        assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());

        screen.pause().stop().destroy();

        // Destroying the screen leaves the manager with no listeners.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }
}
