package com.ixrivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.UserPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import app.helpers.RecommendationView;
import app.resources2.ViewIds;

/**
 * The planner's "lines" shortcut: a trunk line and one of its stations for each end, then the
 * route between them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IxrivikApp.class, qualifiers = "es")
public class TroncalPickerTest {

    @Test
    public void theLinesShortcutPicksTwoStationsAndShowsTheRoute() throws Exception {
        new UserPreferences(RuntimeEnvironment.getApplication()).setFirstSelectTransportNew(true);
        BaseIxrivikSelectTransportNew planner = Robolectric.buildActivity(BaseIxrivikSelectTransportNew.class).setup().get();
        planner.findViewById(ViewIds.frmLines).performClick();
        BaseIxrivikTroncal lines = Robolectric.buildActivity(BaseIxrivikTroncal.class, shadowOf(planner).getNextStartedActivity()).setup().get();
        assertEquals("Troncal de origen", lines.getSupportActionBar().getTitle().toString());

        // Origin: Avenida 3 Norte, then Chiminangos.
        int origin = pick(lines, 1, 1, true, "Chiminangos");
        assertEquals(10, origin);
        assertEquals("Troncal de destino", lines.getSupportActionBar().getTitle().toString());
        // Destination: Calle 5, then Estadio.
        pick(lines, 0, 2, false, "Estadio");

        Intent go = shadowOf(lines).getNextStartedActivity();
        assertEquals(BaseIxrivikRoute.class.getName(), go.getComponent().getClassName());
        assertEquals(10, go.getIntExtra("ESTACION_ORIGEN", 0));
        assertEquals(4, go.getIntExtra("ESTACION_DESTINO", 0));
        assertEquals(0, lines.originStationId);

        BaseIxrivikRoute route = Robolectric.buildActivity(BaseIxrivikRoute.class, go).setup().get();
        RouteScreenTest.waitFor(() -> route.resultsContainer.getChildCount() > 0);
        RecommendationView card = (RecommendationView) route.resultsContainer.getChildAt(0);
        List<String> legs = RouteScreenTest.legTexts(card);
        assertEquals(1, legs.size());
        assertTrue(legs.get(0), legs.get(0).startsWith("Aborda en Chiminangos T31 - Universidades\nHasta Estadio"));
    }

    /**
     * Taps the line at linePosition, then in its stations screen the station stationName, and hands
     * the choice back; returns the chosen station id.
     */
    private static int pick(BaseIxrivikTroncal lines, int linePosition, int requestCode, boolean origin, String stationName) throws Exception {
        RecyclerView list = lines.findViewById(ViewIds.recyclerView);
        RouteScreenTest.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(linePosition) != null);
        list.findViewHolderForAdapterPosition(linePosition).itemView.performClick();
        IntentForResult request = shadowOf(lines).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(origin, request.intent.getBooleanExtra("ORIGEN", false));

        BaseIxrivikTroncalStations stations = Robolectric.buildActivity(BaseIxrivikTroncalStations.class, request.intent).setup().get();
        RecyclerView stationList = stations.findViewById(ViewIds.recyclerView);
        RouteScreenTest.waitFor(() -> stationList.getAdapter() != null && stationList.getAdapter().getItemCount() == 5);
        int position = -1;
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            stationList.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder row = stationList.findViewHolderForAdapterPosition(i);
            if (row != null && containsText(row.itemView, stationName)) {
                position = i;
                row.itemView.performClick();
                break;
            }
        }
        assertFalse("no row " + stationName, position < 0);
        assertTrue(stations.isFinishing());
        Intent result = shadowOf(stations).getResultIntent();
        shadowOf(lines).receiveResult(request.intent, shadowOf(stations).getResultCode(), result);
        ShadowLooper.idleMainLooper();
        return result.getIntExtra("ID_STATION", 0);
    }

    private static boolean containsText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
