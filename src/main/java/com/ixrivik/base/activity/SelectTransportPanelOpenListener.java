/*
 * Shows the transport tutorial on the first layout-ready event. pendingCount at 0 means the
 * tutorial has not been triggered yet.
 */
package com.ixrivik.base.activity;

import com.ixrivik.objects.TransportListView;

class SelectTransportPanelOpenListener implements TransportListView.OnLayoutReadyListener {
    final BaseIxrivikSelectTransportNew owner;

    SelectTransportPanelOpenListener(BaseIxrivikSelectTransportNew ctx) {
        this.owner = ctx;
    }

    @Override
    public void onLayoutReady() {
        if (this.owner.pendingCount == 0) {
            // The count is set before showTransportTutorial, so later layout passes skip the
            // tutorial while it is nonzero.
            this.owner.pendingCount = 1;
            this.owner.showTransportTutorial();
        }
    }
}
