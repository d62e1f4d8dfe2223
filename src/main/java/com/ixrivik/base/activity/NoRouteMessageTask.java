/*
 * Runnable that appends a red TextView holding the noRoute string to route.linesFrame.
 */
package com.ixrivik.base.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.StringRes;
import app.helpers.AdHelper;

class NoRouteMessageTask implements Runnable {
    final BaseIxrivikRoute route;

    NoRouteMessageTask(BaseIxrivikRoute route) {
        this.route = route;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dpToPx turns 8 dp into pixels for the screen density. It is applied to the left, top and
        // right margins, and the bottom margin stays 0.
        lpView.setMargins(AdHelper.dpToPx(8.0F, route), AdHelper.dpToPx(8.0F, route), AdHelper.dpToPx(8.0F, route), 0);
        TextView txtNoRoute = new TextView(route);
        txtNoRoute.setText(StringRes.noRoute);
        // holo_red_dark is a framework color, so the text color does not depend on the app's own
        // color resources.
        txtNoRoute.setTextColor(route.getResources().getColor(android.R.color.holo_red_dark));
        txtNoRoute.setLayoutParams(lpView);
        route.linesFrame.addView(txtNoRoute);
    }
}
