/*
 * Tracks the user's movement along a bus route and highlights the upcoming stop. Each location fix
 * updates the speed label. Once the user has moved far enough, a two-point segment is formed from
 * lastLocation and targetLocation, the database searches it for stops on the route, and the result
 * updates the status text and the highlighted stop view in the activity.
 */
package com.ixrivik.base.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.location.Location;
import android.widget.TextView;

import java.util.ArrayList;

import app.common.R;
import app.helpers.AppHelper;
import app.helpers.ScoredPoint;
import com.ixrivik.util.LocationService;

class BusStopsLocationListener implements LocationService.LocationCallback {
    final BaseIxrivikBusStops activity;

    final ProgressDialog progressDialog;

    BusStopsLocationListener(BaseIxrivikBusStops activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The waiting dialog is dismissed on the first fix, but this is skipped while the activity
        // is finishing.
        if (!(this.activity.isFinishing())) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
        Boolean readjust = false;
        // getSpeed is in metres per second, so multiplying by 3.6 gives km/h; for example, 10 m/s
        // shows as 36.
        activity.kmhLabel.setText(String.valueOf(Math.round(location.getSpeed() * 3.6)));
        // Example with a gpsDistance of 100 m: the first fix A becomes lastLocation. A fix B 150 m
        // from A becomes targetLocation. A later fix C 250 m from A moves B into lastLocation and
        // C into targetLocation. Each distance test is measured from lastLocation.
        if (activity.lastLocation == null) {
            activity.lastLocation = location;
        } else if ((activity.targetLocation == null) && (activity.lastLocation.distanceTo(location) > activity.getResources().getInteger(R.integer.gpsDistance))) {
            readjust = true;
            activity.targetLocation = location;
        } else if (activity.lastLocation.distanceTo(location) > activity.getResources().getInteger(R.integer.gpsDistance)) {
            readjust = true;
            activity.lastLocation = activity.targetLocation;
            activity.targetLocation = location;
        }
        if (readjust) {
            activity.database.open();
            // The database is opened just for this search and closed after either branch below.
            ArrayList<ScoredPoint> searchResult = activity.database.findStopsAlongRoute(activity.lastLocation, activity.targetLocation, activity.stopIds);
            if (searchResult != null) {
                // A non-null result must hold at least two entries. Entry 0 names the next
                // station, and entry 1 is the id of the stop view to highlight.
                activity.statusText.setText(activity.getString(R.string.stops_next_station) + ": " + activity.database.getStationName(searchResult.get(0).position));
                // A selectedStopViewId of 0 means no stop is highlighted. Otherwise the old
                // highlight is reset to the primary colour before the new one is applied.
                if (activity.selectedStopViewId != 0) {
                    ((TextView) activity.findViewById(activity.selectedStopViewId)).setTextColor(AppHelper.getPrimaryColor(activity));
                }
                activity.selectedStopViewId = searchResult.get(1).position;
                ((TextView) activity.findViewById(activity.selectedStopViewId)).setTextColor(Color.parseColor("#00661A"));
            } else {
                activity.statusText.setText(R.string.buscandoEstacion);
                if (activity.selectedStopViewId != 0) {
                    ((TextView) activity.findViewById(activity.selectedStopViewId)).setTextColor(AppHelper.getPrimaryColor(activity));
                }
                // With no stop found along the segment, the highlight is cleared and the id reset
                // to 0.
                activity.selectedStopViewId = 0;
            }
            activity.database.close();
        }
    }
}
