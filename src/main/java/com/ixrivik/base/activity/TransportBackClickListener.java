/*
 * Back button for the transport selection screen. It calls onBackPressed only while the activity
 * is not already finishing.
 */
package com.ixrivik.base.activity;

import android.view.View;

class TransportBackClickListener implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    TransportBackClickListener(BaseIxrivikSelectTransportNew ctx) {
        this.owner = ctx;
    }

    @Override
    public void onClick(View v) {
        if (!this.owner.isFinishing()) {
            this.owner.onBackPressed();
        }
    }
}
