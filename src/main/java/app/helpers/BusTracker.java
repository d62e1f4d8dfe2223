package app.helpers;

import android.app.Dialog;

import com.ixrivik.util.LocationService;

/**
 * A running "follow my trip": the callback that receives the location fixes, and the dialog shown
 * while the first fix is awaited. stop() ends the location updates and closes that dialog, so a
 * screen that stops tracking leaves nothing running behind it.
 */
public class BusTracker {

    private final LocationService.LocationCallback callback;
    private final Dialog waitDialog;

    public BusTracker(LocationService.LocationCallback callback, Dialog waitDialog) {
        this.callback = callback;
        this.waitDialog = waitDialog;
    }

    public void stop() {
        LocationService.stopLocationUpdates();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
