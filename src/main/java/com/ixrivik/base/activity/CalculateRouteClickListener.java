package com.ixrivik.base.activity;

import android.view.View;

/**
 * Holds no state; every click goes to the owner's calculateRoute.
 */
class CalculateRouteClickListener
implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    CalculateRouteClickListener(BaseIxrivikSelectTransportNew baseIxrivikSelectTransportNew) {
        this.owner = baseIxrivikSelectTransportNew;
    }

    @Override
    public void onClick(View view) {
        this.owner.calculateRoute();
    }
}
