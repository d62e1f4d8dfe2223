package app.adapter;

import android.view.View;

import com.ixrivik.objects.MoreOptionItem;

/**
 * Forwards the click to onItemClick with the report and position captured at construction, not
 * the row's position at click time.
 */
class ReportPositionClickListener implements View.OnClickListener {
    final TransportAdapter.MoreOptionHolder owner;
        final TransportAdapter.ItemClickListener adapter;
        final MoreOptionItem report;
        final int position;

        ReportPositionClickListener(TransportAdapter.MoreOptionHolder owner, TransportAdapter.ItemClickListener adapter, MoreOptionItem report, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.report = report;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onItemClick(this.report, this.position);
        }
}
