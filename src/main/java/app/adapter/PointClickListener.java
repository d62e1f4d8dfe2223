/*
 * Click handler for a recharge-point row in the transport list. Each click forwards that
 * RouteMarker and the position captured at construction to the adapter's ItemClickListener.
 */
package app.adapter;

import android.view.View;

import com.ixrivik.objects.RouteMarker;

class PointClickListener implements View.OnClickListener {

    final TransportAdapter.RechargePointHolder owner;
    final TransportAdapter.ItemClickListener handler;
    final RouteMarker point;
    final int position;

    PointClickListener(TransportAdapter.RechargePointHolder owner, TransportAdapter.ItemClickListener handler, RouteMarker point, int position) {
        this.owner = owner;
        this.handler = handler;
        this.point = point;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The owner holder is not consulted here; only the handler, point and position are used.
        handler.onItemClick(point, position);
    }

}
