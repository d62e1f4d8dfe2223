/*
 * Adds an InfoView to a RecommendationView when executed. Holding both in a Runnable lets the add
 * wait until the runnable is posted and run.
 */
package com.ixrivik.base.activity;

import app.helpers.InfoView;
import app.helpers.RecommendationView;

class RouteViewAddRunnable implements Runnable {
  final BaseIxrivikRoute route;

  final RecommendationView container;

  final InfoView view;

  RouteViewAddRunnable(BaseIxrivikRoute route, RecommendationView container, InfoView view) {
    this.route = route;
    this.container = container;
    this.view = view;
  }

  @Override
  public void run() {
    this.container.addView(this.view);
  }
}
