/*
 * Reacts to each map camera move by either drawing the station markers or removing them, depending
 * on app id, zoom and the registrar's type string, then hides any open info window and leaves
 * station-selection mode.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

    final MapListenerRegistrar registrar;

    CameraChangeListener(MapListenerRegistrar registrar){
        this.registrar = registrar;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // station markers are only shown above an app-specific zoom level
        if( ( ( (registrar.map.appId == 1) && (cameraPosition.zoom > 14 && registrar.type.equals("TRANSMILENIO") || cameraPosition.zoom > 15) )
                || ( (registrar.map.appId == 3) && (cameraPosition.zoom > 13) ) || (cameraPosition.zoom > 15))){
            registrar.map.showStationMarkers(registrar.map.stationList);
        }else{
            // Below the threshold every visible marker is removed from the map before both maps
            // are cleared, so no marker stays drawn without an entry.
            for (Integer id1 : registrar.map.visibleMarkersById.keySet()){
                registrar.map.visibleMarkersById.get(id1).remove();
            }
            registrar.map.visibleMarkersById.clear();
            registrar.map.stationIdsByName.clear();
        }
        if(registrar.map.selectedMarker != null && registrar.map.selectedMarker.isInfoWindowShown()){
            registrar.map.selectedMarker.hideInfoWindow();
        }
        registrar.map.stationSelectionMode = false;
    }
}
