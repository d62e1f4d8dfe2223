/*
 * Stops location updates when the stations screen's location dialog is cancelled, so the fix
 * request does not outlive the dialog.
 */
package app.bus.ui;

import android.content.DialogInterface;

import com.ixrivik.util.LocationService;

class MainCancelListener implements DialogInterface.OnCancelListener {
    final StationsFragment host;

    MainCancelListener(StationsFragment stationsFragment) {
        host = stationsFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        LocationService.stopLocationUpdates();
    }
}
