package services;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.ixrivik.util.BasicLocationService;

/**
 * Drives a trip from each GPS fix: the map hears the position, the point reached along the route
 * is moved on (checkProgress), and the distance to the next transfer or to the destination goes to
 * the notification, the alerts and the map (updateProgress, then the point the user is heading
 * to). The last point reached ends the trip.
 */
class TravelLocationListener implements BasicLocationService.LocationCallback {
    final TravelService service;

    TravelLocationListener(TravelService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes after the end, or without a route to follow, change nothing.
        if (service.tripFinished || service.travelMap == null || service.travelMap.isEmpty()) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        service.broadcastLocation(position);

        int index = service.checkProgress(location, service.routeIndex);
        if (index == -1) {
            service.finishTrip();
            return;
        }
        service.routeIndex = index;
        service.updateProgress(location, index);
        service.broadcastStationLocation(position, index);
    }
}
