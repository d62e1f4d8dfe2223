/*
 * TapTargetSequence listener for BaseIxrivikSelectTransportNew. When the sequence finishes or is
 * cancelled, it calls updateOptionVisibility, calls requestLocation if LocationService reports GPS
 * enabled, and stores true through setFirstSelectTransportNew.
 */
package com.ixrivik.base.activity;

import android.content.Context;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

/**
 * onSequenceFinish and onSequenceCanceled run the same steps; onSequenceStep does nothing.
 */
class SelectTransportRetryCallback implements TapTargetSequence.Listener {
    final BaseIxrivikSelectTransportNew activity;
    final UserPreferences station;

    SelectTransportRetryCallback(BaseIxrivikSelectTransportNew parent, UserPreferences station) {
        this.activity = parent;
        this.station = station;
    }

    @Override
    public void onSequenceFinish() {
        activity.updateOptionVisibility();
        // The activity is passed as Context to getInstance before the static isGpsEnabled call;
        // the returned instance is discarded.
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        // Set after the GPS branch on every path, so it is written even when no location is
        // requested.
        station.setFirstSelectTransportNew(true);
    }

    @Override
    public void onSequenceStep(TapTarget guide, boolean openAll) {
    }

    @Override
    public void onSequenceCanceled(TapTarget guide) {
        // The guide argument is ignored; a cancel at any target behaves exactly like a finish.
        activity.updateOptionVisibility();
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        station.setFirstSelectTransportNew(true);
    }
}
