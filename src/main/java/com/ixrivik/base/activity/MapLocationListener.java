/*
 * Centers the map when LocationService reports a location during map setup. With a location, it
 * animates to it at zoom 16. Without one, it shows a zoom-in hint chosen by appId and moves to the
 * activity's default center at zoom 13. Location updates stop in both cases.
 */
package com.ixrivik.base.activity;

import android.location.Location;
import android.widget.Toast;

import app.common.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.ixrivik.util.LocationService;

class MapLocationListener implements LocationService.LocationCallback {
    final MapSetupRunnable owner;

    MapLocationListener(MapSetupRunnable ctx) {
        this.owner = ctx;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The value is stored before the null check, so a null report also clears the activity's
        // currentLocation.
        this.owner.activity.currentLocation = location;
        if (this.owner.activity.currentLocation != null) {
            if (this.owner.activity.googleMap != null) {
                this.owner.activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.owner.activity.currentLocation.getLatitude(), this.owner.activity.currentLocation.getLongitude()), 16.0f));
            }
        } else {
            // appId 4 gets the map_zoom_in text; every other appId gets map_zoom_in_stations.
            if (this.owner.activity.appId == 4) {
                Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.map_zoom_in), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.map_zoom_in_stations), Toast.LENGTH_LONG).show();
            }
            this.owner.activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.owner.activity.defaultCenter, 13.0f));
        }
        // Runs after either branch, so only one report is acted on per request.
        LocationService.stopLocationUpdates();
    }
}
