/*
 * On each tap, hands the BusStopInfo captured at construction to onAction. Unlike the position
 * listeners it sends no index, so the callback identifies the row only by the object.
 */
package app.adapter;

import android.view.View;

import com.ixrivik.objects.BusStopInfo;

class TurismoTapListener implements View.OnClickListener {
    final TransportAdapter.TourismHolder owner;
        final TransportAdapter.ActionListener adapter;
        final BusStopInfo turismo;

        TurismoTapListener(TransportAdapter.TourismHolder owner, TransportAdapter.ActionListener adapter, BusStopInfo turismo) {
            this.owner = owner;
            this.adapter = adapter;
            this.turismo = turismo;
        }

        public void onClick(View v) {
            this.adapter.onAction(this.turismo);
        }
}
