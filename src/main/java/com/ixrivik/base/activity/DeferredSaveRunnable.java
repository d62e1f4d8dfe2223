/*
 * Runs on the UI thread when BusStopsLoadRunnable posts it, and reaches the map through that
 * runnable to call refreshBusRoute.
 */
package com.ixrivik.base.activity;

class DeferredSaveRunnable implements Runnable {
    final BusStopsLoadRunnable postRunnable;

    DeferredSaveRunnable(BusStopsLoadRunnable mapPostRunnable) {
        postRunnable = mapPostRunnable;
    }

    @Override
    public void run() {
        postRunnable.map.refreshBusRoute();
    }
}
