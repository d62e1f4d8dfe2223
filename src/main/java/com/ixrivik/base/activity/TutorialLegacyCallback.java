/*
 * Listens to the tap-target tutorial sequence. Finishing and cancelling do the same steps: refresh
 * option visibility, get the LocationService instance, request a location when GPS is on, and set
 * the first-run flag in UserPreferences to true. Individual steps trigger nothing.
 */
package com.ixrivik.base.activity;

import android.content.Context;

import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.LocationService;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

class TutorialLegacyCallback implements TapTargetSequence.Listener {

    final BaseIxrivikSelectTransportNew activity;
    final UserPreferences config;

    TutorialLegacyCallback(BaseIxrivikSelectTransportNew activity, UserPreferences config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onSequenceFinish() {
        activity.updateOptionVisibility();
        // getInstance is called with the activity as Context before the static isGpsEnabled check,
        // and its return value is not kept.
        LocationService.getInstance((Context) activity);

        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }

        config.setFirstSelectTransportNew(true);
    }

    @Override
    public void onSequenceStep(TapTarget error, boolean cache) {

    }

    @Override
    public void onSequenceCanceled(TapTarget error) {
        activity.updateOptionVisibility();
        LocationService.getInstance((Context) activity);

        if (LocationService.isGpsEnabled()) {
            activity.requestLocation();
        }

        config.setFirstSelectTransportNew(true);
    }
}
