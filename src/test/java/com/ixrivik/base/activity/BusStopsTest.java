package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.RouteBusOnlineView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.resources2.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class)
public class BusStopsTest {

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
}
