package app.adapter;

import android.view.View;

import com.ixrivik.objects.HelpLink;

/**
 * Forwards the click to onHelpLinkClick with the link and position captured at construction, not
 * the row's position at click time.
 */
class LinkItemClickListener implements View.OnClickListener {
    final TransportAdapter.HelpsHolder owner;
        final TransportAdapter.RechargeSelectListener adapter;
        final HelpLink link;
        final int position;

        LinkItemClickListener(TransportAdapter.HelpsHolder owner, TransportAdapter.RechargeSelectListener adapter, HelpLink link, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.link = link;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onHelpLinkClick(this.link, this.position);
        }
}
