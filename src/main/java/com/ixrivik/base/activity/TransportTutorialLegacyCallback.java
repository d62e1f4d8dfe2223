/*
 * Listener for a TapTargetSequence shown on BaseIxrivikSelectTransportNew. Once the sequence ends,
 * by finishing or by cancelling, it updates option visibility and requests a location if GPS is
 * enabled. It then marks the firstSelectTransportNew preference true.
 */
package com.ixrivik.base.activity;

import android.content.Context;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

/**
 * onSequenceFinish and onSequenceCanceled repeat the same steps; onSequenceStep is left empty.
 */
class TransportTutorialLegacyCallback implements TapTargetSequence.Listener {
    final BaseIxrivikSelectTransportNew activity;
    final UserPreferences station;

    TransportTutorialLegacyCallback(BaseIxrivikSelectTransportNew parent, UserPreferences station) {
        this.activity = parent;
        this.station = station;
    }

    @Override
    public void onSequenceFinish() {
        activity.updateOptionVisibility();
        // The getInstance call, with the activity cast to Context, comes before the static GPS
        // check, and its result is not stored.
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        // Outside the if, so the flag is saved on both the GPS-on and GPS-off paths.
        station.setFirstSelectTransportNew(true);
    }

    @Override
    public void onSequenceStep(TapTarget guide, boolean openAll) {
    }

    @Override
    public void onSequenceCanceled(TapTarget guide) {
        // The TapTarget passed in is unused; cancelling does what finishing does.
        activity.updateOptionVisibility();
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        station.setFirstSelectTransportNew(true);
    }
}
