package com.ixrivik.base.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.ixrivik.objects.Transport;

/**
 * Taps at positions 0 and 1 toggle that transport, selected in a fixed colour, then the list is redrawn
 * and the options refreshed; every other position changes nothing else.
 */
class TransportItemColorClickListener implements AdapterView.OnItemClickListener {
    final BaseIxrivikSelectTransportNew owner;

    TransportItemColorClickListener(BaseIxrivikSelectTransportNew ctx) {
        this.owner = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // This is cleared before the switch, so a tap on an ignored position still drops the saved
        // info.
        this.owner.savedInfo = null;
        switch (position) {
            case 0:
                ((Transport) this.owner.transports.get(position)).toggleSelection(Color.parseColor("#D22333"));
                this.owner.transportView.showTransports(this.owner.transports);
                this.owner.updateTransportOptions();
                return;
            case 1:
                ((Transport) this.owner.transports.get(position)).toggleSelection(Color.parseColor("#00719C"));
                this.owner.transportView.showTransports(this.owner.transports);
                this.owner.updateTransportOptions();
                return;
            default:
                return;
        }
    }
}
