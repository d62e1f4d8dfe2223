/*
 * Tapping a route on the station screen opens the bus-stops activity with the route's ids, name,
 * service flag and list position.
 */
package com.ixrivik.base.activity;

import android.content.Intent;
import app.adapter.TransportAdapter;
import com.ixrivik.objects.RouteDetails;

class StationItemListener implements TransportAdapter.ItemClickListener {

    final BaseIxrivikStation station;

    StationItemListener(BaseIxrivikStation station){
        this.station = station;
    }

    @Override
    public void onItemClick(Object item, int position) {
        RouteDetails route = (RouteDetails) item;
        Intent stops = new Intent(station.getApplicationContext(), station.busStopsClass);
        stops.putExtra("APP_ID", station.appId);
        stops.putExtra("BUS_ID", route.getId());
        stops.putExtra("INTERNAL_ID", route.getInternalId());
        stops.putExtra("BUS_NAME", route.getTitle());
        stops.putExtra("EN_OPERACION", route.isInService());
        stops.putExtra("BUS_POSITION", position);
        station.startActivity(stops);
        // The session flag alternates: if set, this screen finishes after starting the next; if
        // not, it stays and the flag is set for the next tap.
        if(station.session.isClear()){
            station.finish();
        }else {
            station.session.setClear(true);
        }
    }
}
