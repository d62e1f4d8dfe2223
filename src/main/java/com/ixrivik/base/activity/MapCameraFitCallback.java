/*
 * Redraws the end pins of BaseIxrivikSelectTransportNew once the GoogleMap has loaded, reaching
 * the activity through ShowFocusTask and then MapUpdateTask. The map is cleared first, then the
 * camera fits both points or zooms to the single point present.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;

import app.resources2.DrawableRes;

/**
 * Places the origin and destination pins and moves the camera when onMapLoaded() runs; reached
 * through ShowFocusTask.
 */
class MapCameraFitCallback implements GoogleMap.OnMapLoadedCallback {
    final ShowFocusTask task;

    MapCameraFitCallback(ShowFocusTask task) {
        this.task = task;
    }

    @Override
    public void onMapLoaded() {
        // clear() removes every marker added before, so each load adds only the current pins
        // instead of stacking copies.
        task.task.activity.googleMap.clear();

        // Resets the padding so a single-point zoom is not offset by the padding left from an
        // earlier two-point fit.
        task.task.activity.googleMap.setPadding(0, 0, 0, 0);

        // Checks the cases in order: both markers give a bounds fit, and one marker gives a fixed
        // zoom. With neither, the map stays empty after clear().
        if (task.task.activity.originMarker != null && task.task.activity.destinationMarker != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(task.task.activity.originMarker.getPosition()).include(task.task.activity.destinationMarker.getPosition());
            LatLngBounds bounds = builder.build();

            // The pixel padding (left 50, top 150, right 50, bottom 100) is set before the bounds
            // update so both pins land inside that inset. newLatLngBounds therefore gets 0 extra
            // padding.
            task.task.activity.googleMap.setPadding(50, 150, 50, 100);
            task.task.activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));

            // Icons go on the MarkerOptions before addMarker, since the options are read when the
            // marker is added.
            task.task.activity.originMarker.icon(BitmapDescriptorFactory.fromResource(DrawableRes.pin_start));
            task.task.activity.destinationMarker.icon(BitmapDescriptorFactory.fromResource(DrawableRes.pin_end));

            task.task.activity.googleMap.addMarker(task.task.activity.originMarker);
            task.task.activity.googleMap.addMarker(task.task.activity.destinationMarker);
        } else if (task.task.activity.originMarker != null) {
            // A fixed zoom of 16 is used when only one end is known, as a single point has no
            // bounds to fit.
            task.task.activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(task.task.activity.originMarker.getPosition(), 16.0F));
            task.task.activity.originMarker.icon(BitmapDescriptorFactory.fromResource(DrawableRes.pin_start));
            task.task.activity.googleMap.addMarker(task.task.activity.originMarker);
        } else if (task.task.activity.destinationMarker != null) {
            task.task.activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(task.task.activity.destinationMarker.getPosition(), 16.0F));
            task.task.activity.destinationMarker.icon(BitmapDescriptorFactory.fromResource(DrawableRes.pin_end));
            task.task.activity.googleMap.addMarker(task.task.activity.destinationMarker);
        }
    }
}
