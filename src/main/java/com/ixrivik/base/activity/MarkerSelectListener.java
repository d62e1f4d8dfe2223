/*
 * Handles marker taps on the map screen. In modes 3 and 4 a tagged marker becomes the selected
 * station: its pin is highlighted, the previously selected station's pin is restored in both
 * marker maps, and station info is shown. In other modes the tapped marker opens its info window
 * unless it sits at the start marker's position. Either way the tap is consumed and the marker is
 * remembered as selected.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerSelectListener implements GoogleMap.OnMarkerClickListener {

    final MapListenerRegistrar registrar;

    MarkerSelectListener(MapListenerRegistrar registrar){
        this.registrar = registrar;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        if(registrar.map.mapMode == 4 || registrar.map.mapMode == 3) {
            // Only tagged markers carry an Integer station id; untagged ones skip the selection
            // step but still show station info.
            if(marker.getTag() != null) {
                registrar.map.database.open();
                // highlight the newly selected station and restore the pin of the previous one
                if( (Integer) marker.getTag() != registrar.map.selectedStationId && registrar.map.pendingStationId != registrar.map.selectedStationId) {
                    registrar.map.pendingStationId = registrar.map.selectedStationId;
                    registrar.map.selectedStationId = (Integer) marker.getTag();
                    registrar.map.highlightMarker(marker);
                    // markersById is read only when present.
                    if(registrar.map.markersById != null) {
                        for (Integer id : registrar.map.markersById.keySet()) {
                            if (id == registrar.map.selectedStationId) {
                                registrar.map.highlightMarker(registrar.map.markersById.get(id));
                                break;
                            }
                        }
                        for (Integer id : registrar.map.markersById.keySet()) {
                            if (id == registrar.map.pendingStationId) {
                                registrar.map.setStationPin(registrar.map.markersById.get(id), registrar.map.pendingStationId);
                                break;
                            }
                        }
                    }
                    for (Integer id : registrar.map.visibleMarkersById.keySet()) {
                        if (id == registrar.map.selectedStationId) {
                            registrar.map.highlightMarker(registrar.map.visibleMarkersById.get(id));
                            break;
                        }
                    }
                    for (Integer id : registrar.map.visibleMarkersById.keySet()) {
                        if (id == registrar.map.pendingStationId) {
                            registrar.map.setStationPin(registrar.map.visibleMarkersById.get(id), registrar.map.pendingStationId);
                            break;
                        }
                    }
                    registrar.map.database.close();
                } else {
                    registrar.map.selectedStationId = (Integer) marker.getTag();
                    registrar.map.highlightMarker(marker);
                    registrar.map.database.close();
                }
            }
            registrar.map.showStationInfo(marker);
        }else if(registrar.map.startMarker == null || (marker.getPosition().latitude != registrar.map.startMarker.getPosition().latitude ||
                marker.getPosition().longitude != registrar.map.startMarker.getPosition().longitude )) {
            // Opens the window unless the marker stands where the start marker does.
            marker.showInfoWindow();
        }
        registrar.map.stationSelectionMode = true;
        registrar.map.selectedMarker = marker;
        // Returning true consumes the tap, so the map's default behaviour of centring on the
        // marker and opening its window does not run.
        return true;
    }
}
