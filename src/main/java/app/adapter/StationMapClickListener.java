/*
 * Opens a map activity from a header row, sending the IDs of every list entry of one kind along
 * with a coordinates tag. The kind is chosen by the element at index 2: TransportData, RouteMarker
 * or BusStopInfo, which set TYPE to 8, 9 or 17 respectively, each with its own extra keys. Each
 * branch collects the matching elements and joins their IDs with semicolons. If index 2 is none of
 * these types nothing starts, and a list with fewer than three elements makes get(2) throw
 * IndexOutOfBoundsException.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ixrivik.objects.BusStopInfo;
import com.ixrivik.objects.RouteMarker;
import com.ixrivik.objects.TaggedContext;
import com.ixrivik.objects.TransportData;

import java.util.ArrayList;
import java.util.List;

class StationMapClickListener implements View.OnClickListener {
    final TransportAdapter.StationHeaderHolder owner;
        final List items;
        final TaggedContext coordinates;
        final Class targetClass;

        StationMapClickListener(TransportAdapter.StationHeaderHolder owner, List items, TaggedContext coordinates, Class targetClass) {
            this.owner = owner;
            this.items = items;
            this.coordinates = coordinates;
            this.targetClass = targetClass;
        }

        public void onClick(View v) {
            Intent intent;
            String ids;
            // the item at index 2 decides which kind of list is shown
            if (this.items.get(2) instanceof TransportData) {
                // Only TransportData elements are kept; elements of any other type in the list are
                // skipped.
                List<TransportData> nearbyStations = new ArrayList();
                for (Object element : this.items) {
                    if (element instanceof TransportData) {
                        nearbyStations.add((TransportData) element);
                    }
                }
                // The separator is added only once ids is no longer the empty literal. For IDs 4,
                // 7 and 9 the loop builds "4", then "4;7", then "4;7;9".
                ids = "";
                for (TransportData station : nearbyStations) {
                    ids = ids + (ids != "" ? ";" : "") + String.valueOf(station.getTravelId());
                }
                // The TaggedContext supplies both the context used to start the activity and the
                // tag sent as the coordinates extra.
                intent = new Intent(this.coordinates.getContext(), this.targetClass);
                intent.putExtra("TYPE", 8);
                intent.putExtra("ESTACION_MYCOORD", this.coordinates.getTag());
                intent.putExtra("ESTACION_CLOSETS_IDS", ids);
                this.coordinates.getContext().startActivity(intent);
            } else if (this.items.get(2) instanceof RouteMarker) {
                List<RouteMarker> stations = new ArrayList();
                for (Object element : this.items) {
                    if (element instanceof RouteMarker) {
                        stations.add((RouteMarker) element);
                    }
                }
                // Same joining as in the first branch, this time over RouteMarker.getId values.
                ids = "";
                for (RouteMarker station : stations) {
                    ids = ids + (ids != "" ? ";" : "") + String.valueOf(station.getId());
                }
                intent = new Intent(this.coordinates.getContext(), this.targetClass);
                intent.putExtra("TYPE", 9);
                intent.putExtra("TULLAVE_MYCOORD", this.coordinates.getTag());
                intent.putExtra("TULLAVE_ESTATIONSID", ids);
                this.coordinates.getContext().startActivity(intent);
            } else if (this.items.get(2) instanceof BusStopInfo) {
                List<BusStopInfo> stations = new ArrayList();
                for (Object element : this.items) {
                    if (element instanceof BusStopInfo) {
                        stations.add((BusStopInfo) element);
                    }
                }
                // Joins BusStopInfo IDs the same way, for example "12;15" for two stops.
                ids = "";
                for (BusStopInfo station : stations) {
                    ids = ids + (ids != "" ? ";" : "") + String.valueOf(station.getId());
                }
                intent = new Intent(this.coordinates.getContext(), this.targetClass);
                intent.putExtra("TYPE", 17);
                intent.putExtra("TURISMO_MYCOORD", this.coordinates.getTag());
                intent.putExtra("TURISMO_ESTATIONSID", ids);
                this.coordinates.getContext().startActivity(intent);
            }
        }
}
