/*
 * Receives the location fix for a route search, closes the waiting dialog, stores the fix as the
 * route origin, refreshes the route header for the selected time and starts a new search.
 */
package com.ixrivik.base.activity;

import android.app.ProgressDialog;
import android.location.Location;
import android.text.format.Time;

import com.ixrivik.util.LocationService;

class RouteLocationListener implements LocationService.LocationCallback {
    final BaseIxrivikRoute route;
    final ProgressDialog dialog;

    RouteLocationListener(BaseIxrivikRoute route, ProgressDialog dialog) {
        this.route = route;
        this.dialog = dialog;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.dialog.dismiss();
        Time time = new Time();
        time.setToNow();
        this.route.originLocation = location;
        this.route.updateRoute(this.route.selectedTime, this.route.direction, this.route.dayLabels[this.route.selectedTime.weekDay], Boolean.valueOf(false));
        this.route.resultsContainer.removeAllViews();
        // The search uses the current time and weekday, not selectedTime; weekDay runs from 0 to
        // 6, with Sunday as 0.
        this.route.new SearchRoutesTask(time, time.weekDay).execute();
    }
}
