package com.ixrivik.base.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Consumes every marker click, so the map never does its default camera move or shows an info
 * window.
 */
class MarkerDismissListener implements GoogleMap.OnMarkerClickListener {
    final BaseIxrivikSelectTransportNew activity;

    MarkerDismissListener(BaseIxrivikSelectTransportNew selectTransportNew) {
        activity = selectTransportNew;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        marker.j();
        return true;
    }
}
