package app.adapter;

import android.view.View;

import com.ixrivik.objects.RouteDetails;

/**
 * Forwards the click to onItemClick with the item and position captured at construction,
 * not the row's position at click time.
 */
class ServicePositionClickListener implements View.OnClickListener {
    final TransportAdapter.BusHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final RouteDetails item;
        final int position;

        ServicePositionClickListener(TransportAdapter.BusHolder owner, TransportAdapter.ItemClickListener adapter, RouteDetails item, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.item, this.position);
        }
}
