package com.ixrivik.base.activity;

/**
 * Hops to the UI thread. If already on it, runOnUiThread runs the work right away.
 */
class MapPostRunnable implements Runnable {
    final BaseIxrivikMap map;

    MapPostRunnable(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void run() {
        map.runOnUiThread(new DeferredSaveRunnable(this));
    }
}
