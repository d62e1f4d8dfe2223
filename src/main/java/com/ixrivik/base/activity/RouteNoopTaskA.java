/*
 * Runnable holding a BaseIxrivikRoute whose run method does nothing.
 */
package com.ixrivik.base.activity;

class RouteNoopTaskA
implements Runnable {
    final BaseIxrivikRoute route;

    RouteNoopTaskA(BaseIxrivikRoute baseIxrivikRoute) {
        this.route = baseIxrivikRoute;
    }

    @Override
    public void run() {
    }
}
