package app.adapter;

import android.view.View;

import com.ixrivik.objects.RouteHistoryItem;

/**
 * Forwards the click to onHistoryItemClick with the item and position captured at construction,
 * not the row's position at click time.
 */
class MarkerPositionClickListener implements View.OnClickListener {
    final TransportAdapter.HistoryRouteHolder owner;
        final TransportAdapter.RechargeSelectListener adapter;
        final RouteHistoryItem marker;
        final int position;

        MarkerPositionClickListener(TransportAdapter.HistoryRouteHolder owner, TransportAdapter.RechargeSelectListener adapter, RouteHistoryItem marker, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.marker = marker;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onHistoryItemClick(this.marker, this.position);
        }
}
