/*
 * Listener for a TapTargetSequence on BaseIxrivikSelectTransportNew. Whether the sequence finishes
 * or is cancelled, it refreshes option visibility and requests a location when GPS is enabled. It
 * then sets the firstSelectTransportNew preference to true.
 */
package com.ixrivik.base.activity;

import android.content.Context;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

/**
 * onSequenceFinish and onSequenceCanceled do the same work; onSequenceStep does nothing.
 */
class SelectTransportCallback implements TapTargetSequence.Listener {
    final BaseIxrivikSelectTransportNew activity;
    final UserPreferences station;

    SelectTransportCallback(BaseIxrivikSelectTransportNew parent, UserPreferences station) {
        this.activity = parent;
        this.station = station;
    }

    @Override
    public void onSequenceFinish() {
        activity.updateOptionVisibility();
        // getInstance runs first with the activity as Context, and its return value is not kept;
        // the static isGpsEnabled check follows.
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        // Written outside the GPS check, so the preference is set whether or not a location was
        // requested.
        station.setFirstSelectTransportNew(true);
    }

    @Override
    public void onSequenceStep(TapTarget guide, boolean openAll) {
    }

    @Override
    public void onSequenceCanceled(TapTarget guide) {
        // Cancelling at any target runs the same three steps as finishing; the guide argument is
        // not read.
        activity.updateOptionVisibility();
        LocationService.getInstance((Context) activity);
        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }
        station.setFirstSelectTransportNew(true);
    }
}
