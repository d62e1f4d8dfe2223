/*
 * Shows tourism points on the map whenever the camera changes while zoomed in past 11, using the
 * marker list given at construction.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;

class MapCameraZoomListener
implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener {
    final BaseIxrivikMap map;
    final List markers;

    MapCameraZoomListener(BaseIxrivikMap map, List list) {
        this.map = map;
        this.markers = list;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The check is strictly greater: at zoom 11.0 nothing happens, while at 11.5
        // showTourismPoints runs, and again on each later change above 11.
        if (cameraPosition.zoom > 11.0f) {
            this.map.showTourismPoints(this.markers);
        }
    }
}
