/*
 * Wraps one container.addView call in a Runnable so it can be handed to a thread or handler; route
 * is stored, but run uses only container and view.
 */
package com.ixrivik.base.activity;

import app.helpers.HorizontalBusList;
import app.helpers.RecommendationView;

class AddHelpViewTask implements Runnable {
    final BaseIxrivikRoute route;
    final RecommendationView container;
    final HorizontalBusList view;

    AddHelpViewTask(BaseIxrivikRoute r, RecommendationView cont, HorizontalBusList view) {
        this.route = r;
        this.container = cont;
        this.view = view;
    }

    @Override
    public void run() {
        container.addView(view);
    }
}
