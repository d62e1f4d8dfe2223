/*
 * Location callback used while waiting for a GPS fix. Each location update closes the progress
 * dialog if it is still open and animates the map camera to the reported point.
 */
package com.ixrivik.base.activity;

import android.app.ProgressDialog;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.ixrivik.util.LocationService;

class GpsWaitCallback implements LocationService.LocationCallback {
    final ProgressDialog dialog;
    final BaseIxrivikMap map;

    GpsWaitCallback(BaseIxrivikMap baseIxrivikMap, ProgressDialog progressDialog) {
        this.map = baseIxrivikMap;
        this.dialog = progressDialog;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The isShowing guard lets later updates skip the dismiss once the dialog is already gone.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // newLatLng moves only the camera target and keeps the current zoom.
        this.map.googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
    }
}
