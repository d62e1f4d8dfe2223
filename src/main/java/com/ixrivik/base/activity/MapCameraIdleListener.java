package com.ixrivik.base.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Consumes every marker click: the marker's own info window (its title) is shown, and the map does
 * not move the camera to it.
 */
class MapCameraIdleListener implements GoogleMap.OnMarkerClickListener {
    final BaseIxrivikSelectTransportNew activity;

    MapCameraIdleListener(BaseIxrivikSelectTransportNew selectTransportNew) {
        activity = selectTransportNew;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        marker.showInfoWindow();
        return true;
    }
}
