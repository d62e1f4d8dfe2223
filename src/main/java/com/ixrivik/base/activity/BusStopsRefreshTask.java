/*
 * Self-rescheduling poll: each run starts a BusPositionTask on serverUrl plus routeId and posts
 * itself on stops.handler again after 20000 ms (20 s).
 */
package com.ixrivik.base.activity;

class BusStopsRefreshTask implements Runnable {
    final BaseIxrivikBusStops stops;

    BusStopsRefreshTask(BaseIxrivikBusStops stops) {
        this.stops = stops;
    }

    @Override
    public void run() {
        if (!"".equals(stops.routeId)) {
            stops.new BusPositionTask().execute(stops.serverUrl + String.valueOf(stops.routeId));
            stops.handler.postDelayed(this, 20000);
        }
    }
}
