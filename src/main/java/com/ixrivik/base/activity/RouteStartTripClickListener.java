/*
 * Starts the trip map for a chosen route. It stops a running TravelService, then opens mapActivity
 * with TYPE 12, the bus ids and the stops, adding GPS positions when the ends did not come from
 * those stops.
 */
package com.ixrivik.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import services.TravelService;

class RouteStartTripClickListener
implements View.OnClickListener {
    final BaseIxrivikRoute route;
    final ArrayList busIds;
    final ArrayList busStops;

    RouteStartTripClickListener(BaseIxrivikRoute baseIxrivikRoute, ArrayList arrayList, ArrayList arrayList2) {
        this.route = baseIxrivikRoute;
        this.busIds = arrayList;
        this.busStops = arrayList2;
    }

    @Override
    public void onClick(View view) {
        // A TravelService that is already running is stopped before the new trip screen opens.
        if (this.route.isServiceRunning(TravelService.class)) {
            Activity activity = this.route;
            activity.stopService(new Intent(activity, TravelService.class));
        }

        this.route.logEvent("start_trip", null);
        Intent intent = new Intent(this.route, this.route.mapActivity);
        intent.putExtra("TYPE", 12);
        intent.putExtra("BUS_IDS", this.busIds);
        intent.putExtra("BUS_STOPS", this.busStops);

        // The GPS origin is sent only when the origin came from GPS, there is at least one stop,
        // and the origin id is not positive or differs from the first stop. Origin 0 sends it;
        // origin 15 with first stop 15 does not.
        if (this.route.originFromGps && this.busStops.size() > 0 && (!this.route.originStationId.equals(this.busStops.get(0)) || this.route.originStationId.intValue() <= 0)) {
            intent.putExtra("LOCATION_ORIGEN", this.route.originLocation);
        }

        // The same rule applies to the destination, checked against the last stop instead.
        if (this.route.destinationFromGps && this.busStops.size() > 0 && (!this.route.destinationStationId.equals(this.busStops.get(this.busStops.size() - 1)) || this.route.destinationStationId.intValue() <= 0)) {
            intent.putExtra("LOCATION_DESTINO", this.route.destinationLocation);
        }

        this.route.startActivity(intent);
    }
}
