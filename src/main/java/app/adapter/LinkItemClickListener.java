package app.adapter;

import android.view.View;

import com.ixrivik.objects.HelpItem;

/**
 * Forwards the click to onItemClick with the link and position captured at construction, not
 * the row's position at click time.
 */
class LinkItemClickListener implements View.OnClickListener {
    final TransportAdapter.HelpsHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final HelpItem link;
        final int position;

        LinkItemClickListener(TransportAdapter.HelpsHolder owner, TransportAdapter.ItemClickListener adapter, HelpItem link, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.link = link;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.link, this.position);
        }
}
