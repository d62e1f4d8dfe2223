/*
 * Tapping a route row on the map loads it by id; busId is set only after loadRouteForBus returns,
 * so that call still sees the previous value.
 */
package com.ixrivik.base.activity;

import app.adapter.TransportAdapter;
import com.ixrivik.objects.RouteDetails;

class MapItemClickListener implements TransportAdapter.ItemClickListener {

    final BaseIxrivikMap map;

    MapItemClickListener(BaseIxrivikMap map){
        this.map = map;
    }

    @Override
    public void onItemClick(Object item, int position) {
        RouteDetails route = (RouteDetails) item;
        map.loadRouteForBus(route.getId());
        map.busId = route.getId();
    }
}
