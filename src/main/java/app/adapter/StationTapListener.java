package app.adapter;

import android.view.View;

import com.ixrivik.objects.TransportData;

/**
 * Forwards a tap on a station image with the station and position captured when this listener was
 * built.
 */
class StationTapListener implements View.OnClickListener {
    final TransportAdapter.StationHolder owner;
        final TransportAdapter.ImageActionListener adapter;
        final TransportData station;
        final int position;

        StationTapListener(TransportAdapter.StationHolder owner, TransportAdapter.ImageActionListener adapter, TransportData station, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.station = station;
            this.position = position;
        }

        public void onClick(View v) {
            // imgFavorite is read from the holder at tap time, so the callback gets the holder's
            // current view.
            this.adapter.onImageAction(this.station, this.owner.imgFavorite, this.position);
        }
}
