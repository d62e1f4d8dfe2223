/*
 * Fills in the route origin from the first location fix and starts a new route search for the
 * current time.
 */
package com.ixrivik.base.activity;

import android.app.ProgressDialog;
import android.location.Location;
import android.text.format.Time;

import app.resources2.StringRes;
import com.ixrivik.util.LocationService;

class RouteLocationListener2
implements LocationService.LocationCallback {
    final BaseIxrivikRoute route;
    final ProgressDialog dialog;

    RouteLocationListener2(BaseIxrivikRoute baseIxrivikRoute, ProgressDialog progressDialog) {
        this.route = baseIxrivikRoute;
        this.dialog = progressDialog;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix is handled: the flag is set and updates are stopped, so later
        // callbacks do nothing.
        if (!this.route.locationReceived) {
            this.route.locationReceived = true;

            LocationService.stopLocationUpdates();
            this.route.originText.setText(this.route.getString(StringRes.yourLocation));
            this.dialog.dismiss();
            // The search uses the current time and weekday, while the header update just below
            // uses selectedTime.
            Time time = new Time();
            time.setToNow();
            this.route.originLocation = location;
            // dayLabels is indexed by Time.weekDay, which runs 0 to 6.
            this.route.updateRoute(this.route.selectedTime, this.route.direction, this.route.dayLabels[this.route.selectedTime.weekDay], false);
            // Old results are removed before the new SearchRoutesTask adds its own.
            this.route.resultsContainer.removeAllViews();
            this.route.new SearchRoutesTask(time, time.weekDay).execute();
        }
    }
}
