/*
 * Handles location fixes while the stations screen waits behind a progress dialog. It passes the
 * first accurate fix either to every tab page or to the single list.
 */
package app.bus.ui;

import android.app.ProgressDialog;
import android.location.Location;

import com.ixrivik.util.LocationService;

class DialogLocationListener implements LocationService.LocationCallback {
    final ProgressDialog dialog;
    final StationsFragment host;

    DialogLocationListener(StationsFragment stationsFragment, ProgressDialog progressDialog) {
        host = stationsFragment;
        dialog = progressDialog;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Android reports accuracy in meters, so a fix of 72 is ignored and updates keep running,
        // while a fix of 30 is used.
        if (location.getAccuracy() < 50) {
            LocationService.stopLocationUpdates();
            dialog.dismiss();
            if (host.pageAdapter != null) {
                // Pages get the fix only while the host fragment is attached and on screen, but
                // updates are stopped and the dialog dismissed either way.
                if (host.isAdded() && host.isVisible()) {
                    // Every page gets the fix, however many tabs the app has.
                    for (int i = 0; i < host.pageAdapter.getCount(); i++) {
                        ((StationListFragment3) host.pageAdapter.getFragment(i)).loadNearbyStations(location, i);
                    }
                }
            } else if (host.listAdapter != null) {
                // The second argument is 0 for appType 5 and 2 for every other app type.
                if (host.appType == 5) {
                    host.onLocationFound(location, 0);
                } else {
                    host.onLocationFound(location, 2);
                }
            }
        }
    }
}
