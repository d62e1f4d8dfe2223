package com.ixrivik.util;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Handles the result of LocationService.checkLocationSettings. Every status except 6 is ignored
 * without notice.
 */
final class SettingsResultCallback implements ResultCallback<LocationSettingsResult> {

    final Activity activity ;

    SettingsResultCallback (Activity activity) {
        this.activity = activity ;
    }


    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {

        final Status status = locationSettingsResult.getStatus();

        // 6: location settings are not satisfied, but this can be fixed
        // by showing the user a dialog.
        if (status.getStatusCode() == 6) {
            try {

                // Show the settings dialog.

                status.startResolutionForResult(activity, 9000);
            } catch (IntentSender.SendIntentException e) {
                // Ignore the error.
            }
        }
    }

}
