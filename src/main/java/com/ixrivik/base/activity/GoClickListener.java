/*
 * Hands a click to calculateRoute of the owning BaseIxrivikSelectTransportNew and uses nothing
 * from the view.
 */
package com.ixrivik.base.activity;

import android.view.View;

class GoClickListener
implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    GoClickListener(BaseIxrivikSelectTransportNew baseIxrivikSelectTransportNew) {
        this.owner = baseIxrivikSelectTransportNew;
    }

    @Override
    public void onClick(View view) {
        this.owner.calculateRoute();
    }
}
