/*
 * Item-click handler for a bus row. It reports the RouteDetails and position fixed at construction
 * to onItemClick and ignores which AdapterView entry was clicked, the i and l arguments.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ixrivik.objects.RouteDetails;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final TransportAdapter.BusHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final RouteDetails item;
        final int position;

        ServiceItemClickListener(TransportAdapter.BusHolder owner, TransportAdapter.ItemClickListener adapter, RouteDetails item, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }

        public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
            this.adapter.onItemClick(this.item, this.position);
        }
}
