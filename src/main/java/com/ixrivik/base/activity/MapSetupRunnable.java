/*
 * Prepares the map screen once run. It loads the agency stations, asks LocationService for a
 * location fix delivered to a MapLocationListener, and sets gpsCenterPending to true.
 */
package com.ixrivik.base.activity;

import com.ixrivik.util.LocationService;

class MapSetupRunnable implements Runnable {
    final BaseIxrivikMap activity;

    MapSetupRunnable(BaseIxrivikMap activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadAgencyStations();
        LocationService.requestLocation(this.activity, new MapLocationListener(this));
        this.activity.gpsCenterPending = true;
    }
}
