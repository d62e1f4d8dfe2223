/*
 * Runnable that, when run, adds the given InfoView as a child of the given RecommendationView, so
 * the add happens on whichever thread runs it.
 */
package com.ixrivik.base.activity;

import app.helpers.InfoView;
import app.helpers.RecommendationView;

class RouteAddViewTask implements Runnable {

    final BaseIxrivikRoute route;

    final RecommendationView container;
    final InfoView view;

    RouteAddViewTask(BaseIxrivikRoute route, RecommendationView container, InfoView view){
        this.route = route;
        this.container = container;
        this.view = view;
    }

    @Override
    public void run() {
        container.addView(view);
    }
}
