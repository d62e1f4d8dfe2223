package com.ixrivik.base.activity;

import android.content.Context;

import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

import e.b.a.e_2;
import e.b.a.g_2;

/**
 * Both one-argument callbacks run the same steps, and the two-argument variant leaves the screen
 * unchanged.
 */
class TransportSelectCallback2 implements g_2.a_2 {

    final BaseIxrivikSelectTransportNew activity;
    final UserPreferences config;

    TransportSelectCallback2(BaseIxrivikSelectTransportNew activity, UserPreferences config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void a() {
        activity.updateOptionVisibility();
        // The instance is obtained with the activity context before the static GPS check runs.
        LocationService.getInstance((Context) activity);

        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }

        // Set whether or not a location request was made.
        config.setFirstSelectTransportNew(true);
    }

    /**
     * Intentionally empty: visibility and the first-selection flag stay as they were.
     */
    @Override
    public void a(e_2 error, boolean cache) {

    }

    @Override
    public void a(e_2 error) {
        activity.updateOptionVisibility();
        LocationService.getInstance((Context) activity);

        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }

        config.setFirstSelectTransportNew(true);
    }
}
