/*
 * Stops location updates when a dialog on the tourism screen is cancelled, so a pending fix
 * request ends with that dialog.
 */
package app.bus.ui;

import android.content.DialogInterface;

import com.ixrivik.util.LocationService;

class DetailCancelListener implements DialogInterface.OnCancelListener {
    final TourismFragment screen;

    DetailCancelListener(TourismFragment detailScreen) {
        screen = detailScreen;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        LocationService.stopLocationUpdates();
    }
}
