/*
 * Runnable that calls loadAgencyStations on the map, on whatever thread runs it.
 */
package com.ixrivik.base.activity;

class MapDataLoadRunnable implements Runnable {
    final BaseIxrivikMap map;

    MapDataLoadRunnable(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void run() {
        map.loadAgencyStations();
    }
}
