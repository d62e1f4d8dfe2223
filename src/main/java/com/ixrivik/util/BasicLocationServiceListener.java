/*
 * Passes every fused-location fix to the owning BasicLocationService through
 * notifyLocationChanged.
 */
package com.ixrivik.util;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

class BasicLocationServiceListener implements LocationListener {

    /**
     * Fixed at construction; all fixes go to it.
     */
    final BasicLocationService service ;

    BasicLocationServiceListener (BasicLocationService service) {
        this.service = service ;
    }


    @Override
    public void onLocationChanged(Location location) {

        this.service.notifyLocationChanged(location);

    }

}
