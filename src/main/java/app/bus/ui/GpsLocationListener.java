package app.bus.ui;

import android.app.ProgressDialog;
import android.location.Location;

import com.ixrivik.util.LocationService;

/**
 * Handles fixes for TourismFragment. The first precise fix stops updates, closes the wait dialog
 * and reaches every page.
 */
class GpsLocationListener implements LocationService.LocationCallback {
	// region Variables
	final TourismFragment owner;
	final ProgressDialog dialog;

	// endregion

	// region Constructor
	GpsLocationListener(TourismFragment ownerRef, ProgressDialog dialogRef) {
		super();
		this.owner = ownerRef;
		dialog = dialogRef;
	}

	// endregion

	// region LocationCallback Members

	@Override
	public void onLocationChanged(Location location) {
		// ignore fixes that are not accurate enough
		if (!(location.getAccuracy() < 50.0F)) {
			// A fix with accuracy of 50 m or worse is ignored. The negated comparison also rejects
			// NaN.
			return;
		}
		// stop getting location updates
		LocationService.stopLocationUpdates();
		// request is complete, dispose prompt
		if (!owner.isRemoving()) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		if (owner.pageAdapter != null) {
			// Each page receives the fix together with its own index. The cast expects every page
			// to be a PlacesFragment.
			for (int i = 0; i < owner.pageAdapter.getCount(); i++) {
				((PlacesFragment) owner.pageAdapter.getFragment(i)).loadNearby(location,i);
			}
		}


	}

	// endregion
}
