/*
 * Handles one location report from LocationService for the map. It turns on the my-location layer
 * and animates the camera to the reported point at zoom 16. It then stops location updates and
 * dismisses the progress dialog it was given.
 */
package com.ixrivik.base.activity;

import android.app.ProgressDialog;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.ixrivik.util.LocationService;

class BaseIxrivikMapCameraLocationListener implements LocationService.LocationCallback {
    final BaseIxrivikMap map;
    final ProgressDialog progressDialog;

    BaseIxrivikMapCameraLocationListener(BaseIxrivikMap map, ProgressDialog progressDialog2) {
        this.map = map;
        this.progressDialog = progressDialog2;
    }

    @Override
    public void onLocationChanged(Location location) {
        // If the map is not ready, the camera step is skipped, but updates still stop and the
        // dialog still closes.
        if (map.googleMap != null) {
            map.googleMap.setMyLocationEnabled(true);
            map.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                    location.getLongitude()), 16.0f));
        }

        LocationService.stopLocationUpdates();
        progressDialog.dismiss();
    }
}
