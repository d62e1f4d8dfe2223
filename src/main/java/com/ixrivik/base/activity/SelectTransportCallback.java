package com.ixrivik.base.activity;

import android.content.Context;

import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

/**
 * Both callbacks a() and a(guide) do the same work; a(guide, openAll) does nothing.
 */
class SelectTransportCallback implements e.b.a.g_2.a_2 {
    final BaseIxrivikSelectTransportNew activity;
    final UserPreferences station;

    SelectTransportCallback(BaseIxrivikSelectTransportNew parent, UserPreferences station) {
        this.activity = parent;
        this.station = station;
    }

    @Override
    public void a() {
        activity.updateOptionVisibility();
        // LocationService is obtained with this activity before isGpsEnabled is queried; keep that
        // order.
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        // The first-run flag is stored whether or not GPS is on, so this path is taken once per
        // saved flag.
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
