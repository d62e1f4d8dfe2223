package com.ixrivik.base.activity;

/**
 * Loads agency stations on whatever thread runs this runnable.
 */
class MapInitRunnable implements Runnable {
    final BaseIxrivikMap map;

    MapInitRunnable(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void run() {
        map.loadAgencyStations();
    }
}
