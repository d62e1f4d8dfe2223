package app.adapter;

import android.view.View;

import com.ixrivik.objects.BusStopInfo;

/**
 * Forwards the click to onBusStopClick with the stop and position captured at construction, not
 * the row's position at click time.
 */
class TurismoPositionClickListener implements View.OnClickListener {
    final TransportAdapter.TourismHolder owner;
        final TransportAdapter.RechargeSelectListener adapter;
        final BusStopInfo turismo;
        final int position;

        TurismoPositionClickListener(TransportAdapter.TourismHolder owner, TransportAdapter.RechargeSelectListener adapter, BusStopInfo turismo, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.turismo = turismo;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onBusStopClick(this.turismo, this.position);
        }
}
