/*
 * Click handler that passes each view click to openBrowser on its BaseIxrivikSelectTransportNew;
 * no other work is done here.
 */
package com.ixrivik.base.activity;

import android.view.View;

class SystemMapClickListener implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew activity;

    SystemMapClickListener(BaseIxrivikSelectTransportNew selectTransportNew) {
        activity = selectTransportNew;
    }

    @Override
    public void onClick(View view) {
        activity.openBrowser();
    }
}
