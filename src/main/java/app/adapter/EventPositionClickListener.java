package app.adapter;

import android.view.View;

import com.ixrivik.objects.TransportOption;

/**
 * Forwards the click to onItemClick with the option and position captured at
 * construction, not the row's position at click time.
 */
class EventPositionClickListener implements View.OnClickListener {
    final TransportAdapter.HomeGridHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final TransportOption event;
        final int position;

        EventPositionClickListener(TransportAdapter.HomeGridHolder owner, TransportAdapter.ItemClickListener adapter, TransportOption event, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.event = event;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.event, this.position);
        }
}
