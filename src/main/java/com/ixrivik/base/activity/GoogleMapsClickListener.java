/*
 * Click handler that passes each view click to openMapSelect on its BaseIxrivikSelectTransportNew;
 * all of the behavior lives in that activity method.
 */
package com.ixrivik.base.activity;

import android.view.View;

class GoogleMapsClickListener implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew activity;

    GoogleMapsClickListener(BaseIxrivikSelectTransportNew selectTransportNew) {
        activity = selectTransportNew;
    }

    @Override
    public void onClick(View view) {
        activity.openMapSelect();
    }
}
