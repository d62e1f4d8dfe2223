/*
 * Click handler that forwards to route.onBackPressed, giving a view the same effect as the back
 * key.
 */
package com.ixrivik.base.activity;

import android.view.View;

class RouteBackClickListener implements View.OnClickListener {
    final BaseIxrivikRoute route;

    RouteBackClickListener(BaseIxrivikRoute route) {
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        route.onBackPressed();
    }
}
