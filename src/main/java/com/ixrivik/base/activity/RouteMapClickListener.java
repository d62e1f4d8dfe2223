/*
 * Handles marker taps on the map. A tagged marker becomes the selected station, the previous
 * selection gets its normal pin back, and station info is shown. Every tap shows the info window
 * and returns true, so the map skips its default marker handling.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class RouteMapClickListener implements GoogleMap.OnMarkerClickListener {
    final BaseIxrivikMap map;

    RouteMapClickListener(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Untagged markers skip the selection logic and only show their info window.
        if ((marker.getTag() != null)) {

            map.database.open();

            map.pendingStationId = map.selectedStationId;
            // The tag must be an Integer station id, or the cast throws ClassCastException.
            map.selectedStationId = (Integer) marker.getTag();
            // pendingStationId keeps the previous selection, with 0 meaning none. For example,
            // after moving from station 12 to 7, the old marker is reset with setStationPin for
            // 12.
            if((map.pendingStationId != 0) && (map.pendingStationId != map.selectedStationId)){
                if(map.selectedMarker != null) {
                    map.setStationPin(map.selectedMarker, map.pendingStationId);
                }
                map.highlightMarker(marker);
            } else {
                map.selectedStationId = (Integer) marker.getTag();
                map.highlightMarker(marker);
            }

            map.showStationInfo(marker);
            map.stationSelectionMode = true;
            map.selectedMarker = marker;

        }

        marker.showInfoWindow();
        return true;
    }
}
