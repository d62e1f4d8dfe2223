/*
 * Forwards a click to openDestinationSearch on the owning BaseIxrivikSelectTransportNew, ignoring
 * the clicked view.
 */
package com.ixrivik.base.activity;

import android.view.View;

class DestinationClickListener
implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    DestinationClickListener(BaseIxrivikSelectTransportNew baseIxrivikSelectTransportNew) {
        this.owner = baseIxrivikSelectTransportNew;
    }

    @Override
    public void onClick(View view) {
        this.owner.openDestinationSearch();
    }
}
