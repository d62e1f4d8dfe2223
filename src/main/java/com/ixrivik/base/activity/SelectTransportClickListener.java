/*
 * When clicked, calls openOriginSearch on the transport selection activity the listener was built
 * with.
 */
package com.ixrivik.base.activity;

import android.view.View;

class SelectTransportClickListener implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew transport;

    SelectTransportClickListener(BaseIxrivikSelectTransportNew transport) {
        this.transport = transport;
    }

    @Override
    public void onClick(View v) {
        transport.openOriginSearch();
    }
}
