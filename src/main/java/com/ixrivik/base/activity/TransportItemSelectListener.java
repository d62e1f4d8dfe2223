/*
 * Toggles a tapped transport in the list. savedInfo is cleared, the transport at that position
 * flips its selection using the app's accent colour, the list is redrawn, and
 * updateTransportOptions recomputes the options.
 */
package com.ixrivik.base.activity;

import android.view.View;
import android.widget.AdapterView;

import app.helpers.AppHelper;
import com.ixrivik.objects.Transport;

class TransportItemSelectListener implements AdapterView.OnItemClickListener {
    final BaseIxrivikSelectTransportNew owner;

    TransportItemSelectListener(BaseIxrivikSelectTransportNew ctx) {
        this.owner = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.owner.savedInfo = null;
        ((Transport) this.owner.transports.get(position)).toggleSelection(AppHelper.getAccentColor(this.owner));
        // Redrawn only after the toggle, so the list shows the new selection.
        this.owner.transportView.showTransports(this.owner.transports);
        this.owner.updateTransportOptions();
    }
}
