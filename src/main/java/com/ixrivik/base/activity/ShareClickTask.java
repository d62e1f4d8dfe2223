package com.ixrivik.base.activity;

import app.helpers.RecommendationView;

/**
 * Installs a RouteShareClickListener built from this task, carrying shareText, as the container's
 * share click handler.
 */
class ShareClickTask implements Runnable {
    final BaseIxrivikRoute route;
    final RecommendationView container;
    final String shareText;

    ShareClickTask(BaseIxrivikRoute r, RecommendationView c, String t) {
        route = r;
        container = c;
        shareText = t;
    }

    @Override
    public void run() {
        container.setShareClick(new RouteShareClickListener(this));
    }
}
