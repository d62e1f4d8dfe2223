/*
 * Passes a click on to swapOriginDestination of the owning BaseIxrivikSelectTransportNew; the
 * clicked view is not used.
 */
package com.ixrivik.base.activity;

import android.view.View;

class ExchangeClickListener
implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    ExchangeClickListener(BaseIxrivikSelectTransportNew baseIxrivikSelectTransportNew) {
        this.owner = baseIxrivikSelectTransportNew;
    }

    @Override
    public void onClick(View view) {
        this.owner.swapOriginDestination();
    }
}
