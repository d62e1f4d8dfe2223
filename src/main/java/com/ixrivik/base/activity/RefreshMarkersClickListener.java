package com.ixrivik.base.activity;

import android.view.View;

/**
 * Holds no state; every click goes to the owner's refreshMarkers.
 */
class RefreshMarkersClickListener
implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    RefreshMarkersClickListener(BaseIxrivikSelectTransportNew baseIxrivikSelectTransportNew) {
        this.owner = baseIxrivikSelectTransportNew;
    }

    @Override
    public void onClick(View view) {
        this.owner.refreshMarkers();
    }
}
