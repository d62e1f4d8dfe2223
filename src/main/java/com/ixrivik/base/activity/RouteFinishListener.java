/*
 * Adapts the ad helper's Finishable callback so that calling finish() closes the route activity.
 */
package com.ixrivik.base.activity;

import app.helpers.AdHelper;

class RouteFinishListener implements AdHelper.Finishable {
    final BaseIxrivikRoute route;

    RouteFinishListener(BaseIxrivikRoute route) {
        this.route = route;
    }

    @Override
    public void finish() {
        this.route.finish();
    }
}
