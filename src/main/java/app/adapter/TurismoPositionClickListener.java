package app.adapter;

import android.view.View;

import com.ixrivik.objects.BusStopInfo;

/**
 * Forwards the click to onItemClick with the stop and position captured at construction, not
 * the row's position at click time.
 */
class TurismoPositionClickListener implements View.OnClickListener {
    final TransportAdapter.TourismHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final BusStopInfo turismo;
        final int position;

        TurismoPositionClickListener(TransportAdapter.TourismHolder owner, TransportAdapter.ItemClickListener adapter, BusStopInfo turismo, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.turismo = turismo;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.turismo, this.position);
        }
}
