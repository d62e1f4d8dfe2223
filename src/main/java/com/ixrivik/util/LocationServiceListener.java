/*
 * Passes every fused-location fix to the owning LocationService through notifyLocationChanged.
 */
package com.ixrivik.util;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

class LocationServiceListener implements LocationListener {

    final LocationService service ;

    LocationServiceListener (LocationService service) {
        this.service = service ;
    }


    @Override
    public void onLocationChanged(Location location) {

        // The call is package-private, so this listener must stay in the service's package.
        service.notifyLocationChanged(location);

    }

}
