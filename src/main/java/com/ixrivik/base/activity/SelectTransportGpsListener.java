/*
 * On a GPS fix, stores the location as the destination and resets destinationStationId to 0. It
 * shows the your-location text and GPS icon and closes the progress dialog. It then builds a
 * marker, stops updates and asks the activity to redraw markers.
 */
package com.ixrivik.base.activity;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixrivik.util.LocationService;

import app.resources2.DrawableRes;
import app.resources2.StringRes;

class SelectTransportGpsListener implements LocationService.LocationCallback {
    final BaseIxrivikSelectTransportNew activity;

    SelectTransportGpsListener(BaseIxrivikSelectTransportNew activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes arriving once the activity is finishing are dropped before any view or dialog is
        // touched.
        if (activity.isFinishing()) return;
        activity.destinationLocation = location;
        activity.destinationStationId = 0;
        // destinationIsLocation is set together with destinationLocation, so both describe the
        // same GPS point.
        activity.destinationIsLocation = true;
        activity.destinationText.setText(activity.getString(StringRes.yourLocation));
        activity.secondImage.setVisibility(View.VISIBLE);
        activity.secondImage.setImageResource(DrawableRes.ic_gps_selected);
        activity.destinationSource = 3; // GPS current location
        activity.progressDialog.dismiss();
        // With reversed set the point becomes originMarker instead, mirroring
        // OriginLocationListener.
        if (!activity.reversed) {
            activity.destinationMarker = new MarkerOptions()
                    .position(new LatLng(activity.destinationLocation.getLatitude(), activity.destinationLocation.getLongitude()))
                    .title(activity.getString(StringRes.yourLocation));
        } else {
            activity.originMarker = new MarkerOptions()
                    .position(new LatLng(activity.destinationLocation.getLatitude(), activity.destinationLocation.getLongitude()))
                    .title(activity.getString(StringRes.yourLocation));
        }
        // Updates stop after this single fix. refreshMarkers comes after the marker assignment
        // above so the new pin is included.
        LocationService.stopLocationUpdates();
        activity.refreshMarkers();
    }
}
