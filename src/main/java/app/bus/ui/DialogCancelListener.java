/*
 * Stops location updates through the static LocationService when the dialog it is attached to is
 * cancelled, so a cancelled GPS wait receives no further fixes.
 */
package app.bus.ui;

import android.content.DialogInterface;

import com.ixrivik.util.LocationService;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    // region Variables
    final StationListFragment owner;
    // endregion

    // region Constructor
    DialogCancelListener(StationListFragment ownerRef) {
        super();
        this.owner = ownerRef;
    }
    // endregion

    // region OnCancelListener Members
    @Override
    public void onCancel(DialogInterface dialog) {
        LocationService.stopLocationUpdates();
    }
    // endregion

}
