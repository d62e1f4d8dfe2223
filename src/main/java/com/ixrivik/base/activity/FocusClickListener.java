/*
 * Passes a click on to refreshMarkers of the owning BaseIxrivikSelectTransportNew; the clicked
 * view is not used.
 */
package com.ixrivik.base.activity;

import android.view.View;

class FocusClickListener
implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    FocusClickListener(BaseIxrivikSelectTransportNew baseIxrivikSelectTransportNew) {
        this.owner = baseIxrivikSelectTransportNew;
    }

    @Override
    public void onClick(View view) {
        this.owner.refreshMarkers();
    }
}
