/*
 * Stops LocationService updates when the dialog it is attached to is cancelled, for example by the
 * back key; the stored activity is not read.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

import com.ixrivik.util.LocationService;

class LocationCancelListener implements DialogInterface.OnCancelListener {
    final BaseIxrivikSelectTransportNew activity;

    LocationCancelListener(BaseIxrivikSelectTransportNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LocationService.stopLocationUpdates();
    }
}
