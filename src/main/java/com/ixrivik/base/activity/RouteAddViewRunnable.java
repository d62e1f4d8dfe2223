/*
 * Adds the given RecommendationView to the route screen's results container when run, which lets
 * the addition be queued as a Runnable.
 */
package com.ixrivik.base.activity;

import app.helpers.RecommendationView;

class RouteAddViewRunnable
implements Runnable {
    final BaseIxrivikRoute route;
    final RecommendationView view;

    RouteAddViewRunnable(BaseIxrivikRoute baseIxrivikRoute, RecommendationView recommendationView) {
        this.route = baseIxrivikRoute;
        this.view = recommendationView;
    }

    @Override
    public void run() {
        this.route.resultsContainer.addView(this.view);
    }
}
