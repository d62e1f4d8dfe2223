/*
 * On a GPS fix, records the location as the origin and resets originStationId to 0. It switches
 * originText and firstImage to the your-location state and closes the progress dialog. It then
 * builds a marker, stops updates and asks the activity to redraw markers.
 */
package com.ixrivik.base.activity;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixrivik.util.LocationService;

import app.resources2.DrawableRes;
import app.resources2.StringRes;

/**
 * Takes the GPS fix for the origin field of BaseIxrivikSelectTransportNew and fills the origin
 * state and views from it.
 */
class OriginLocationListener implements LocationService.LocationCallback {
    final BaseIxrivikSelectTransportNew activity;

    OriginLocationListener(BaseIxrivikSelectTransportNew activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix arriving after the activity began finishing is ignored, so a closing screen's
        // views and dialog are left alone.
        if (activity.isFinishing()) return;
        activity.originLocation = location;
        // Sets the station id to 0 whenever the origin becomes the GPS location, replacing any
        // station chosen earlier.
        activity.originStationId = 0;
        activity.originIsLocation = true;
        activity.originText.setTextColor(activity.getResources().getColor(android.R.color.white));
        activity.originText.setText(activity.getString(StringRes.yourLocation));
        activity.firstImage.setVisibility(View.VISIBLE);
        activity.firstImage.setImageResource(DrawableRes.ic_gps_selected);
        activity.originSource = 3; // GPS current location
        activity.progressDialog.dismiss();
        // With reversed false the point becomes originMarker; with reversed true it becomes
        // destinationMarker. SelectTransportGpsListener mirrors this for the destination.
        if (!activity.reversed) {
            activity.originMarker = new MarkerOptions()
                    .position(new LatLng(activity.originLocation.getLatitude(), activity.originLocation.getLongitude()))
                    .title(activity.getString(StringRes.yourLocation));
        } else {
            activity.destinationMarker = new MarkerOptions()
                    .position(new LatLng(activity.originLocation.getLatitude(), activity.originLocation.getLongitude()))
                    .title(activity.getString(StringRes.yourLocation));
        }
        // Updates stop after this one fix. refreshMarkers runs last so it sees the marker assigned
        // just above.
        LocationService.stopLocationUpdates();
        activity.refreshMarkers();
    }
}
