package app.adapter;

import android.view.View;

import com.ixrivik.objects.Report;

/**
 * Forwards the click to onReportClick with the report and position captured at construction, not
 * the row's position at click time.
 */
class ReportPositionClickListener implements View.OnClickListener {
    final TransportAdapter.MoreOptionHolder owner;
        final TransportAdapter.RechargeSelectListener adapter;
        final Report report;
        final int position;

        ReportPositionClickListener(TransportAdapter.MoreOptionHolder owner, TransportAdapter.RechargeSelectListener adapter, Report report, int position) {
            this.owner = owner;
            this.adapter = adapter;
            this.report = report;
            this.position = position;
        }

        public void onClick(View v) {
            this.adapter.onReportClick(this.report, this.position);
        }
}
