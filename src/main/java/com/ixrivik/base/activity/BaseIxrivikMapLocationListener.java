/*
 * Acts on one location fix for the map: it centres the map there, then ends the location updates
 * and closes the progress dialog it was given, so the request ends with this fix.
 */
package com.ixrivik.base.activity;

import android.app.ProgressDialog;
import android.location.Location;

import app.resources2.StringRes;
import com.ixrivik.util.LocationService;

class BaseIxrivikMapLocationListener implements LocationService.LocationCallback {
    final BaseIxrivikMap map;
    final ProgressDialog progressDialog;

    BaseIxrivikMapLocationListener(BaseIxrivikMap map, ProgressDialog progressDialog2) {
        this.map = map;
        this.progressDialog = progressDialog2;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Centring happens in every mode, before any marker change.
        map.centerOn(location.getLatitude(), location.getLongitude());
        // Without this stop, each later fix would recentre the map again.
        LocationService.stopLocationUpdates();
        progressDialog.dismiss();

        // Only mapMode 2 adds a marker of type 3 at the fix. personMarker.remove() runs first when a
        // personMarker exists.
        if(map.mapMode == 2) {
            if (map.personMarker != null) {
                map.personMarker.remove();
            }
            map.addDefaultMarker(location.getLatitude(), location.getLongitude(), 3,
                    map.getString(StringRes.map_my_location), "");
        }
    }
}
