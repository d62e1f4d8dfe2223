package com.ixrivik.base.activity;

import android.content.Context;

import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

/**
 * a() and a(guide) both run the same steps; a(guide, openAll) does nothing.
 */
class SelectTransportRetryCallback implements e.b.a.g_2.a_2 {
    final BaseIxrivikSelectTransportNew activity;
    final UserPreferences station;

    SelectTransportRetryCallback(BaseIxrivikSelectTransportNew parent, UserPreferences station) {
        this.activity = parent;
        this.station = station;
    }

    @Override
    public void a() {
        activity.updateOptionVisibility();
        // LocationService is obtained with this activity before isGpsEnabled is checked;
        // requestLocation runs only with GPS on.
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        // The first-run flag is set on every call, regardless of the GPS state.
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
