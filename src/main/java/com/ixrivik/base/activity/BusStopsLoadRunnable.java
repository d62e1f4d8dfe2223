/*
 * Runnable that uses runOnUiThread to reach the map's UI thread, where DeferredSaveRunnable calls
 * refreshBusRoute.
 */
package com.ixrivik.base.activity;

class BusStopsLoadRunnable implements Runnable {
    final BaseIxrivikMap map;

    BusStopsLoadRunnable(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void run() {
        map.runOnUiThread(new DeferredSaveRunnable(this));
    }
}
