package app.adapter;

import android.view.View;

import com.ixrivik.objects.RouteOption;

/**
 * Forwards the click to onRouteOptionClick with the option and position captured at construction,
 * not the row's position at click time.
 */
class PositionClickListener implements View.OnClickListener {
    final TransportAdapter.BikeHolder owner;
        final TransportAdapter.RechargeSelectListener adapter;
        final RouteOption item;
        final int position;

        PositionClickListener(TransportAdapter.BikeHolder owner, TransportAdapter.RechargeSelectListener adapter, RouteOption item, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onRouteOptionClick(this.item, this.position);
        }
}
