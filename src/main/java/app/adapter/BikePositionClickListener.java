package app.adapter;

import android.view.View;

import com.ixrivik.objects.RouteOption;

/**
 * Forwards the click to onItemClick with the option and position captured at construction,
 * not the row's position at click time.
 */
class BikePositionClickListener implements View.OnClickListener {
    final TransportAdapter.BikeHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final RouteOption item;
        final int position;

        BikePositionClickListener(TransportAdapter.BikeHolder owner, TransportAdapter.ItemClickListener adapter, RouteOption item, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.item, this.position);
        }
}
