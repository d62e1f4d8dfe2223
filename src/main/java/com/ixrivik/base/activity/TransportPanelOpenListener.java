/*
 * Shows the transport tutorial on the first layout-ready callback. pendingCount is set to 1
 * beforehand, so repeated callbacks skip it.
 */
package com.ixrivik.base.activity;

import com.ixrivik.objects.TransportListView;

class TransportPanelOpenListener implements TransportListView.OnLayoutReadyListener {
    final BaseIxrivikSelectTransportNew owner;

    TransportPanelOpenListener(BaseIxrivikSelectTransportNew ctx) {
        this.owner = ctx;
    }

    @Override
    public void onLayoutReady() {
        if (this.owner.pendingCount == 0) {
            this.owner.pendingCount = 1;
            this.owner.showTransportTutorial();
        }
    }
}
