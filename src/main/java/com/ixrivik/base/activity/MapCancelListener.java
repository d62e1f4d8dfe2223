package com.ixrivik.base.activity;

import android.content.DialogInterface;

import com.ixrivik.util.LocationService;

class MapCancelListener implements DialogInterface.OnCancelListener {
    final BaseIxrivikMap map;

    MapCancelListener(BaseIxrivikMap map) {
        this.map =map;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Stops location updates when the dialog is cancelled, so a later fix cannot act on the
        // map.
        LocationService.stopLocationUpdates();
    }
}
