package app.bus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.rutasmio.ActivityFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.adapter.TransportAdapter;
import app.resources2.ViewIds;

/**
 * The buses tile: ActivityFragment TYPE 1 shows the route list, one tab per kind of route, with
 * search, the "all buses" box, and a row that opens the route's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class RouteListTest {

    /** Sunday 30 November 2025, 10:53 UTC: E21 runs on weekdays only, T57 not on Sundays. */
    static final long SUNDAY = 1764500000000L;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen the buses tile opens and waits for every tab's routes. */
    static RouteListFragment openBusesTile() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFragment.class);
        intent.putExtra("TYPE", 1);
        intent.putExtra("POSITION", 0);
        ActivityFragment activity = Robolectric.buildActivity(ActivityFragment.class, intent).setup().get();
        RouteListFragment fragment = (RouteListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.container);
        waitFor(() -> fragment.pagerAdapter != null && allPagesLoaded(fragment));
        return fragment;
    }

    static boolean allPagesLoaded(RouteListFragment fragment) {
        for (int i = 0; i < fragment.pagerAdapter.getCount(); i++) {
            if (page(fragment, i) == null || list(fragment, i).getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    static StationListFragment2 page(RouteListFragment fragment, int tab) {
        return (StationListFragment2) fragment.pagerAdapter.getFragment(tab);
    }

    static RecyclerView list(RouteListFragment fragment, int tab) {
        return page(fragment, tab).getView().findViewById(ViewIds.recyclerView1);
    }

    static List<String> routes(RouteListFragment fragment, int tab) {
        List<String> names = new ArrayList<>();
        for (Object item : ((TransportAdapter) list(fragment, tab).getAdapter()).getItems()) {
            names.add(((RouteDetails) item).getTitle());
        }
        return names;
    }

    @Test
    public void busesTileListsTheRoutesByTab() throws Exception {
        RouteListFragment fragment = openBusesTile();

        TabLayout tabs = fragment.getView().findViewById(ViewIds.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("TRONCALES", tabs.getTabAt(2).getText());
        assertEquals(Arrays.asList("A11", "A71", "E21", "T31", "T57"), routes(fragment, 0));
        assertEquals(Arrays.asList("E21"), routes(fragment, 1));
        assertEquals(Arrays.asList("T31", "T57"), routes(fragment, 2));
        assertEquals(Arrays.asList("A11", "A71"), routes(fragment, 4));
        Toolbar toolbar = fragment.getView().findViewById(ViewIds.toolbar);
        assertEquals("Rutas", toolbar.getTitle().toString());
    }

    @Test
    public void searchNarrowsEveryTab() throws Exception {
        RouteListFragment fragment = openBusesTile();
        assertNotNull(fragment.searchView);

        fragment.searchView.setQuery("Chiminangos", true);
        waitFor(() -> routes(fragment, 0).size() == 3 && routes(fragment, 2).size() == 1 && routes(fragment, 4).size() == 1);

        assertEquals(Arrays.asList("A71", "E21", "T31"), routes(fragment, 0));
        assertEquals(Arrays.asList("T31"), routes(fragment, 2));
        assertEquals(Arrays.asList("A71"), routes(fragment, 4));
    }

    @Test
    public void allBusesBoxAddsTheRoutesThatDoNotRunToday() throws Exception {
        SystemClock.setCurrentTimeMillis(SUNDAY);
        RouteListFragment fragment = openBusesTile();
        CheckBox allBuses = fragment.getView().findViewById(ViewIds.checkBuses);
        assertFalse(allBuses.isChecked());

        fragment.searchView.setQuery("Universidades", true);
        waitFor(() -> routes(fragment, 0).size() == 2);
        assertEquals(Arrays.asList("A11", "T31"), routes(fragment, 0));

        allBuses.setChecked(true);
        waitFor(() -> routes(fragment, 0).size() == 4 && routes(fragment, 2).size() == 2);
        assertEquals(Arrays.asList("A11", "E21", "T31", "T57"), routes(fragment, 0));
        assertEquals(Arrays.asList("T31", "T57"), routes(fragment, 2));
        assertTrue(new UserPreferences(fragment.getContext()).isSearchAllBuses());
    }

    @Test
    public void aRowOpensTheRouteScreen() throws Exception {
        RouteListFragment fragment = openBusesTile();
        RecyclerView troncales = list(fragment, 2);

        troncales.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikBusStops", opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("BUS_ID", 0));
        assertEquals("T31", opened.getStringExtra("BUS_NAME"));
        assertEquals(2201, opened.getIntExtra("INTERNAL_ID", 0));
        assertTrue(opened.getBooleanExtra("EN_OPERACION", false));
    }

    @Test
    public void inServiceMenuListsOnlyTheRoutesRunningToday() throws Exception {
        SystemClock.setCurrentTimeMillis(SUNDAY);
        RouteListFragment fragment = openBusesTile();

        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_service));
        waitFor(() -> allPagesLoaded(fragment) && routes(fragment, 0).size() == 3);
        assertEquals(Arrays.asList("A11", "A71", "T31"), routes(fragment, 0));

        fragment.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_all));
        waitFor(() -> allPagesLoaded(fragment) && routes(fragment, 0).size() == 5);
        assertEquals(Arrays.asList("A11", "A71", "E21", "T31", "T57"), routes(fragment, 0));
    }
}
