/*
 * Opens BikeMenuActivity and follows its route list toward a route's stops and on to the map. At
 * each hop the test checks the class name and extras of the intent that was started, rather than
 * running the next screen from the click. The route screen test builds its activity from the same
 * extras the menu sends, so both tests agree on ID 2 and its title and description.
 */
package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.RouteBusOnlineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.resources2.StringRes;
import app.resources2.ViewIds;

/**
 * The bike routes of the station database, one route's stops, and that route on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class)
public class BikeRoutesTest {

    /**
     * visible() attaches the window so the RecyclerView can lay out; the idle runs any loading
     * posted to the main thread.
     */
    private static BikeMenuActivity openMenu() {
        BikeMenuActivity menu = Robolectric.buildActivity(BikeMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BikeMenuActivity.class)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return menu;
    }

    @Test
    public void menuListsTheBikeRoutesAndARowOpensItsStops() {
        BikeMenuActivity menu = openMenu();
        RecyclerView list = menu.findViewById(ViewIds.recyclerView);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Ciclovía Avenida 3 Norte", ((TextView) row.itemView.findViewById(ViewIds.nameBike)).getText().toString());

        row.itemView.performClick();
        // Robolectric only records the started intent, so the checks are on its class name and
        // extras.
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.f", opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("ID", 0));
        assertEquals("Ciclovía Avenida 3 Norte", opened.getStringExtra("TITLE"));
        assertEquals("Torre de Cali - Chiminangos", opened.getStringExtra("DESCRIPTION"));
    }

    @Test
    public void aRouteShowsItsStopsInOrderAndOpensOnTheMap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), f.class);
        intent.putExtra("ID", 2);
        intent.putExtra("TITLE", "Ciclovía Avenida 3 Norte");
        intent.putExtra("DESCRIPTION", "Torre de Cali - Chiminangos");
        f route = Robolectric.buildActivity(f.class, intent).setup().get();

        // The test expects the stop rows inside the first child of the content layout, with four
        // rows for route 2.
        LinearLayout stops = (LinearLayout) ((LinearLayout) route.findViewById(ViewIds.layBrDinContent)).getChildAt(0);
        assertEquals(4, stops.getChildCount());
        RouteBusOnlineView first = (RouteBusOnlineView) stops.getChildAt(0);
        assertEquals(route.getString(StringRes.bike_start), first.getTxtNombre().getText().toString());
        assertEquals("Inicio Torre de Cali", first.getTxtDireccion().getText().toString());
        RouteBusOnlineView second = (RouteBusOnlineView) stops.getChildAt(1);
        assertEquals(route.getString(StringRes.bike_accessories), second.getTxtNombre().getText().toString());
        assertEquals("2", second.getTxtInfo().getText().toString());

        // The map action is invoked through a RoboMenuItem that carries only its id; the map
        // intent must pass the route's ID 2 on as CICLOVIA.
        route.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_map));
        Intent map = shadowOf(route).getNextStartedActivity();
        assertEquals("com.ixrivik.base.activity.BaseIxrivikMap", map.getComponent().getClassName());
        assertEquals(16, map.getIntExtra("TYPE", 0));
        assertEquals(2, map.getIntExtra("CICLOVIA", 0));
    }

    @Test
    public void trackingBannerOpensTheSpeedometerStorePageWhenItIsNotInstalled() {
        BikeMenuActivity menu = openMenu();

        menu.findViewById(ViewIds.bannerMonitoreo).performClick();

        // With nothing else installed in the test environment, the banner's click must start an
        // ACTION_VIEW of the store page for the speedometer package.
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.ixrivik.speedometer"), store.getData());
    }
}
