package com.ixrivik.base.activity;

import android.content.Context;

import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

/**
 * a() and a(guide) repeat the same steps; a(guide, openAll) is left empty.
 */
class TransportSelectCallback implements e.b.a.g_2.a_2 {
    final BaseIxrivikSelectTransportNew activity;
    final UserPreferences station;

    TransportSelectCallback(BaseIxrivikSelectTransportNew parent, UserPreferences station) {
        this.activity = parent;
        this.station = station;
    }

    @Override
    public void a() {
        activity.updateOptionVisibility();
        // LocationService is obtained with this activity first, then isGpsEnabled decides whether
        // requestLocation runs.
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        // Stored even when GPS is off, so the flag does not depend on a location request.
        station.setFirstSelectTransportNew(true);
    }

    @Override
    public void a(e.b.a.e_2 guide, boolean openAll) {
    }

    @Override
    public void a(e.b.a.e_2 guide) {
        activity.updateOptionVisibility();
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        station.setFirstSelectTransportNew(true);
    }
}
