package com.ixrivik.base.activity;

import android.view.View;

/**
 * Forwards the click to openMapSelect on the owning activity.
 */
class TransportClickListener implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew activity;

    TransportClickListener(BaseIxrivikSelectTransportNew selectTransportNew) {
        activity = selectTransportNew;
    }

    @Override
    public void onClick(View view) {
        activity.openMapSelect();
    }
}
