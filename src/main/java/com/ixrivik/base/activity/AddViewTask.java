/*
 * Runnable that, when run, adds the given InfoView as a child of the given RecommendationView; it
 * does nothing else, so posting it defers only that one add.
 */
package com.ixrivik.base.activity;

import app.helpers.InfoView;
import app.helpers.RecommendationView;

class AddViewTask implements Runnable {

    final BaseIxrivikRoute route;

    final RecommendationView container;
    final InfoView view;

    AddViewTask(BaseIxrivikRoute route, RecommendationView container, InfoView view){
        this.route = route;
        this.container = container;
        this.view = view;
    }

    @Override
    public void run() {
        container.addView(view);
    }
}
