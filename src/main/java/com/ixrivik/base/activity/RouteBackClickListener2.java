/*
 * Toolbar navigation click handler for the route stops screen f that passes each click to f's
 * onBackPressed.
 */
package com.ixrivik.base.activity;

import android.view.View;

class RouteBackClickListener2 implements View.OnClickListener {
    final f activity;

    RouteBackClickListener2(f bikeRouteActivity) {
        activity = bikeRouteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
