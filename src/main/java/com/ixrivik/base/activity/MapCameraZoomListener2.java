/*
 * Shows or clears charging-point markers as the map camera changes. The zoom level decides whether
 * markers are drawn or all tracked markers are removed.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.Iterator;
import java.util.List;

class MapCameraZoomListener2 implements GoogleMap.OnCameraChangeListener {
  final BaseIxrivikMap activity;

  final List cameraMarkers;

  MapCameraZoomListener2(BaseIxrivikMap activity, List cameraMarkers) {
    this.activity = activity;
    this.cameraMarkers = cameraMarkers;
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    // Above 15, showRechargePoints handles cameraMarkers. Otherwise every marker in
    // visibleMarkersById is removed and the map is emptied.
    if (cameraPosition.zoom > 15.0f) {
      this.activity.showRechargePoints(this.cameraMarkers);
      return;
    }
    // Each marker is taken off the map before the id map is cleared; clearing first would leave
    // the markers drawn with no references to them.
    Iterator it = this.activity.visibleMarkersById.keySet().iterator();
    while (it.hasNext()) {
      ((com.google.android.gms.maps.model.Marker) this.activity.visibleMarkersById.get((Integer) it.next())).remove();
    }
    this.activity.visibleMarkersById.clear();
  }
}
