/*
 * Runnable that attaches the marker-click, info-window-click, info-window-adapter and
 * camera-change handlers to the map's GoogleMap, handing each this registrar to reach the map and
 * type.
 */
package com.ixrivik.base.activity;

class MapListenerRegistrar implements Runnable {

    final BaseIxrivikMap map;
    final String type;

    MapListenerRegistrar(BaseIxrivikMap map, String type){
        this.map = map;
        this.type = type;
    }

    @Override
    public void run() {
        map.googleMap.setOnMarkerClickListener(new MarkerSelectListener(this));
        map.googleMap.setOnInfoWindowClickListener(new MarkerInfoClickListener(this));
        map.googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
        map.googleMap.setOnCameraChangeListener(new CameraChangeListener(this));
    }
}
