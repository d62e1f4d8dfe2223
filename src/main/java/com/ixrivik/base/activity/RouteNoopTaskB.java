/*
 * Runnable holding a BaseIxrivikRoute whose run method does nothing.
 */
package com.ixrivik.base.activity;

class RouteNoopTaskB
implements Runnable {
    final BaseIxrivikRoute route;

    RouteNoopTaskB(BaseIxrivikRoute baseIxrivikRoute) {
        this.route = baseIxrivikRoute;
    }

    @Override
    public void run() {
    }
}
