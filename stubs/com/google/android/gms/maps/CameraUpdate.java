// Stand-in for Google Maps' CameraUpdate: a camera change that GoogleMap applies to its own
// camera (position, zoom and the map's size in dp).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, GoogleMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
