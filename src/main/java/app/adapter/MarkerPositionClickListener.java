package app.adapter;

import android.view.View;

import com.ixrivik.objects.RouteHistoryItem;

/**
 * Forwards the click to onItemClick with the item and position captured at construction,
 * not the row's position at click time.
 */
class MarkerPositionClickListener implements View.OnClickListener {
    final TransportAdapter.HistoryRouteHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final RouteHistoryItem marker;
        final int position;

        MarkerPositionClickListener(TransportAdapter.HistoryRouteHolder owner, TransportAdapter.ItemClickListener adapter, RouteHistoryItem marker, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.marker = marker;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.marker, this.position);
        }
}
