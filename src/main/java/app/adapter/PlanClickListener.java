/*
 * Click handler for a station row in the transport list. Each click passes the TransportData and
 * the position captured when the listener was built to the adapter's ItemClickListener.
 */
package app.adapter;

import android.view.View;

import com.ixrivik.objects.TransportData;

class PlanClickListener implements View.OnClickListener {

    final TransportAdapter.StationHolder owner;
    final TransportAdapter.ItemClickListener handler;
    final TransportData plan;
    final int position;

    PlanClickListener(TransportAdapter.StationHolder owner, TransportAdapter.ItemClickListener handler, TransportData plan, int position) {
        this.owner = owner;
        this.handler = handler;
        this.plan = plan;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is the one fixed at construction, not the holder's current adapter
        // position.
        handler.onItemClick(plan, position);
    }

}
