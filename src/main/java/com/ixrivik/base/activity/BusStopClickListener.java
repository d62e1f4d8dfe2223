/*
 * Click handler for one bus stop entry. It opens stops.stationActivity with an Intent carrying the
 * app id, six drawable extras, and the stop id and name. It then either finishes the
 * BaseIxrivikBusStops screen or just sets the userSession clear flag.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

class BusStopClickListener implements View.OnClickListener {
    final BaseIxrivikBusStops stops;
    final int stopId;
    final String stopName;

    BusStopClickListener(BaseIxrivikBusStops stops, int routeId, String name) {
        this.stops = stops;
        this.stopId = routeId;
        this.stopName = name;
    }

    @Override
    public void onClick(View v) {
        Intent busStationIntent = new Intent(stops, stops.stationActivity);
        busStationIntent.putExtra("APP_ID", stops.appId);
        busStationIntent.putExtra("circle", stops.circleFilledDrawable);
        busStationIntent.putExtra("bus", stops.busDrawable);
        busStationIntent.putExtra("bus_up", stops.busUpDrawable);
        busStationIntent.putExtra("bus_down", stops.busDownDrawable);
        busStationIntent.putExtra("arrow_up", stops.arrowUpDrawable);
        busStationIntent.putExtra("arrow_down", stops.arrowDownDrawable);
        busStationIntent.putExtra("ESTACION_ID", stopId);
        busStationIntent.putExtra("ESTACION_NAME", stopName);
        stops.startActivity(busStationIntent);
        // If the flag is already set, the stops screen closes behind the new one. Otherwise it
        // stays open this time and the flag is set, so the next stop click closes it.
        if (stops.userSession.isClear()) {
            stops.finish();
        } else {
            stops.userSession.setClear(true);
        }
    }
}
