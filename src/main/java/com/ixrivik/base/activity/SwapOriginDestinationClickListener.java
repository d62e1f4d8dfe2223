package com.ixrivik.base.activity;

import android.view.View;

/**
 * Holds no state; every click goes to the owner's swapOriginDestination.
 */
class SwapOriginDestinationClickListener
implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    SwapOriginDestinationClickListener(BaseIxrivikSelectTransportNew baseIxrivikSelectTransportNew) {
        this.owner = baseIxrivikSelectTransportNew;
    }

    @Override
    public void onClick(View view) {
        this.owner.swapOriginDestination();
    }
}
