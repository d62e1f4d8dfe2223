package app.adapter;

import android.view.View;

import com.ixrivik.objects.TransportData;

/**
 * Forwards a tap on a station image with the station and position captured when this listener was
 * built.
 */
class StationTapListener implements View.OnClickListener {
    final TransportAdapter.PlanHost owner;
        final TransportAdapter.ImageActionListener adapter;
        final TransportData station;
        final int position;

        StationTapListener(TransportAdapter.PlanHost owner, TransportAdapter.ImageActionListener adapter, TransportData station, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.station = station;
            this.position = position;
        }

        public void onClick(View v) {
            // actionView is read from the holder at tap time, so the callback gets the holder's
            // current view.
            this.adapter.onStationImageClick(this.station, this.owner.actionView, this.position);
        }
}
