package com.ixrivik.base.activity;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;

class MapCameraZoomListener
implements com.google.android.gms.maps.c_2.b_2 {
    final BaseIxrivikMap map;
    final List markers;

    MapCameraZoomListener(BaseIxrivikMap map, List list) {
        this.map = map;
        this.markers = list;
    }

    @Override
    public void a(CameraPosition cameraPosition) {
        // Markers are shown only when b is above 11.0. At 11.0 or below this listener does
        // nothing, and it never hides them.
        if (cameraPosition.b > 11.0f) {
            this.map.showMarkers(this.markers);
        }
    }
}
