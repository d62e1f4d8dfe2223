package app.adapter;

import android.view.View;

import com.ixrivik.objects.RouteDetails;

/**
 * Forwards the click to onRouteDetailsClick with the item and position captured at construction,
 * not the row's position at click time.
 */
class ServicePositionClickListener implements View.OnClickListener {
    final TransportAdapter.BusHolder owner;
        final TransportAdapter.RechargeSelectListener adapter;
        final RouteDetails item;
        final int position;

        ServicePositionClickListener(TransportAdapter.BusHolder owner, TransportAdapter.RechargeSelectListener adapter, RouteDetails item, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onRouteDetailsClick(this.item, this.position);
        }
}
