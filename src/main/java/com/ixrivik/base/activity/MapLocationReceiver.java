/*
 * Receives location and trip broadcasts and applies them to the map screen according to the int
 * extra named code.
 */
package com.ixrivik.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

class MapLocationReceiver
extends BroadcastReceiver {
    final BaseIxrivikMap map;

    MapLocationReceiver(BaseIxrivikMap baseIxrivikMap) {
        this.map = baseIxrivikMap;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing code gives 0, which matches no case, so the broadcast is ignored.
        switch (intent.getIntExtra("code", 0)) {
            case 1: {
                LatLng latLng = (LatLng)intent.getParcelableExtra("location");

                // Code 1 records the position as currentLocation and recentres the map only while
                // gpsCenterPending is set.
                this.map.currentLocation = new Location("gps");
                this.map.currentLocation.setLatitude(latLng.latitude);
                this.map.currentLocation.setLongitude(latLng.longitude);

                if (!this.map.gpsCenterPending) break;
                this.map.centerOn(latLng.latitude, latLng.longitude);
                break;
            }
            case 2: {
                // Codes 2 and 3 are dropped when no trip view exists.
                if (this.map.travelView == null) break;
                this.map.travelView.setInfo(intent.getStringExtra("status_name"));
                break;
            }
            case 3: {
                if (this.map.travelView == null) break;
                this.map.travelView.repositionPin();
                break;
            }
            case 4: {
                // Code 4 builds a Location from the extra and passes it, with the goingStation
                // value (default 0), to the trip view.
                LatLng latLng = (LatLng)intent.getParcelableExtra("location");
                int n = intent.getIntExtra("goingStation", 0);
                Location location = new Location("gps");
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);
                if (this.map.travelView == null) break;
                this.map.travelView.updateProgress(location, n);
            }
        }
    }
}
