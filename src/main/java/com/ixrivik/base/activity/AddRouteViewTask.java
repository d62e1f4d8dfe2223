/*
 * A Runnable that appends the InfoView to the RecommendationView container when run; the route
 * reference is kept, but run never reads it.
 */
package com.ixrivik.base.activity;

import app.helpers.InfoView;
import app.helpers.RecommendationView;

class AddRouteViewTask implements Runnable {
    final BaseIxrivikRoute route;
    final RecommendationView container;
    final InfoView view;

    AddRouteViewTask(BaseIxrivikRoute r, RecommendationView c, InfoView v) {
        route = r;
        container = c;
        view = v;
    }

    @Override
    public void run() {
        container.addView(view);
    }
}
