/*
 * When the dialog it is attached to is cancelled, this listener stops LocationService updates, so
 * no more fixes arrive for the stops screen.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

import com.ixrivik.util.LocationService;

class BusStopsCancelListener implements DialogInterface.OnCancelListener {
    final BaseIxrivikBusStops activity;

    BusStopsCancelListener(BaseIxrivikBusStops activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LocationService.stopLocationUpdates();
    }
}
