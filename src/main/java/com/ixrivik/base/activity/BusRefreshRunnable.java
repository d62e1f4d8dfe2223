/*
 * Polls the position of the map's current bus. It looks up the route id in the local database,
 * starts a BusPositionTask with a URL chosen by appId, and reposts itself on refreshHandler.
 */
package com.ixrivik.base.activity;

class BusRefreshRunnable implements Runnable {
    final BaseIxrivikMap map;

    BusRefreshRunnable(BaseIxrivikMap map) {
        this.map = map;
    }

    @Override
    public void run() {
        // The database is opened only for this lookup and closed before any request starts.
        map.database.open();
        map.routeId = map.database.getRouteId(String.valueOf(map.busId));
        map.database.close();

        if (!map.routeId.isEmpty()) {
            // An appId other than 2 or 4 starts no request, but polling is still rescheduled
            // below.
            if (map.appId==2) {
                String newURL = "http://bus-tracking.example/services.asmx/getBusPosition?RouteId=" + String.valueOf(map.routeId) + "&appId=" + String.valueOf(map.appId) + "&sParam=YOUR_S_PARAM&sVer=1";
                map.new BusPositionTask().execute(newURL);
            }
            else if (map.appId==4) { //real time API
                int resId = map.getResources().getIdentifier("urlServerRealTimeMap", "string", map.getPackageName());
                String newURL = map.getResources().getString(resId)+String.valueOf(map.routeId);
                map.new BusPositionTask().execute(newURL);
            }

            // 20 * 1000 = 20000 ms, so the next poll runs 20 seconds later. This happens only
            // inside the non-empty check, so a failed lookup ends polling.
            map.refreshHandler.postDelayed(this, 20 * 1000);
        }
    }
}
