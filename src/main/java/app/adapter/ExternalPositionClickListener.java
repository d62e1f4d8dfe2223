package app.adapter;

import android.view.View;

import e.e.holders.ItemInfo;

/**
 * Forwards the click to onItemClick with the item and position captured at construction, not
 * the row's position at click time.
 */
class ExternalPositionClickListener implements View.OnClickListener {
    final TransportAdapter.AdDefaultHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final ItemInfo station;
        final int position;

        ExternalPositionClickListener(TransportAdapter.AdDefaultHolder owner, TransportAdapter.ItemClickListener adapter, ItemInfo station, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.station = station;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.station, this.position);
        }
}
