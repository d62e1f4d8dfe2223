package com.ixrivik.base.activity;

import app.resources2.StringRes;

class MapMarkerBikeLabelListener
implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
    final BaseIxrivikMap map;

    MapMarkerBikeLabelListener(BaseIxrivikMap map) {
        this.map = map;
    }

    /**
     * For titles "1" to "6" a bike label becomes the title; any other title stays unchanged.
     * The info window shows on every call and true is always returned.
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        if (marker.getTitle().equals("2")) {
            marker.setTitle(this.map.getString(StringRes.bike_food));
        } else if (marker.getTitle().equals("5")) {
            marker.setTitle(this.map.getString(StringRes.bike_info));
        } else if (marker.getTitle().equals("3")) {
            marker.setTitle(this.map.getString(StringRes.bike_workshop));
        } else if (marker.getTitle().equals("4")) {
            marker.setTitle(this.map.getString(StringRes.bike_accessories));
        } else if (marker.getTitle().equals("6")) {
            marker.setTitle(this.map.getString(StringRes.bike_end));
        } else if (marker.getTitle().equals("1")) {
            marker.setTitle(this.map.getString(StringRes.bike_start));
        }
        marker.showInfoWindow();
        return true;
    }
}
