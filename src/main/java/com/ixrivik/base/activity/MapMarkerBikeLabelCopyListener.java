package com.ixrivik.base.activity;

import app.resources2.StringRes;

class MapMarkerBikeLabelCopyListener
implements com.google.android.gms.maps.c_2.g_2 {
    final BaseIxrivikMap map;

    MapMarkerBikeLabelCopyListener(BaseIxrivikMap map) {
        this.map = map;
    }

    /**
     * Same mapping as MapMarkerBikeLabelListener: "1" to "6" give bike labels, others unchanged.
     * Changes to one should be mirrored in the other.
     */
    @Override
    public boolean a(com.google.android.gms.maps.model.e_2 marker) {
        if (marker.e().equals("2")) {
            marker.b(this.map.getString(StringRes.bike_food));
        } else if (marker.e().equals("5")) {
            marker.b(this.map.getString(StringRes.bike_info));
        } else if (marker.e().equals("3")) {
            marker.b(this.map.getString(StringRes.bike_workshop));
        } else if (marker.e().equals("4")) {
            marker.b(this.map.getString(StringRes.bike_accessories));
        } else if (marker.e().equals("6")) {
            marker.b(this.map.getString(StringRes.bike_end));
        } else if (marker.e().equals("1")) {
            marker.b(this.map.getString(StringRes.bike_start));
        }
        marker.j();
        return true;
    }
}
