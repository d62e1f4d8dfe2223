/*
 * Checks that TransportAdapter, bound to a route row, reports a tap on that row's schedule grid
 * with the route object and the route's own list position, not the index of the tapped cell.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.objects.LabeledText;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.ScheduleEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources2.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class TransportAdapterTest {

    @Test
    public void aScheduleCellTapReportsTheRouteRowPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouteDetails route = new RouteDetails();
        route.setTitle("E21");
        route.setSubtitle("Calle 5 - Universidades");
        route.setColor("#1F6FB2");
        route.setSteps(Arrays.asList(
                new ScheduleEntry("Lunes a viernes", "04:30 - 23:00"),
                new ScheduleEntry("Sábados", "05:00 - 22:00"),
                new ScheduleEntry("Domingos", "06:00 - 21:00")));
        // A header sits at position 0, so the route is at position 1. Because the expected
        // position 1 differs from the tapped cell 2, the assertion can tell the two apart.
        List<Object> items = new ArrayList<>();
        items.add(new LabeledText("Rutas", "Rutas"));
        items.add(route);
        // A lambda cannot assign to local variables, so the listener stores the item and position
        // in this array for the asserts.
        final Object[] tapped = new Object[2];
        TransportAdapter adapter = new TransportAdapter(activity, items, (item, position) -> {
            tapped[0] = item;
            tapped[1] = position;
        });

        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        GridView schedules = holder.itemView.findViewById(ViewIds.horariosGrid);
        // The grid has one cell per ScheduleEntry.
        assertEquals(3, schedules.getAdapter().getCount());
        // Taps the third cell, "Domingos", passing position 2 and id 2.
        schedules.performItemClick(null, 2, 2);

        assertSame(route, tapped[0]);
        assertEquals(1, tapped[1]);
    }
}
