package app.adapter;

import android.view.View;

import com.ixrivik.objects.Troncal;

/**
 * Forwards the click to onItemClick with the item and position fixed at construction, so the
 * position can go stale if rows move.
 */
class HolderPositionClickListener implements View.OnClickListener {
    final TransportAdapter.TroncalHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final Troncal holder;
        final int position;

        HolderPositionClickListener(TransportAdapter.TroncalHolder owner, TransportAdapter.ItemClickListener adapter, Troncal holder, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.holder, this.position);
        }
}
