package com.ixrivik.base.activity;

import android.content.Intent;
import android.view.View;

import app.resources2.StringRes;

/**
 * A route card's share button: the route's text goes to the app the user picks.
 */
class RouteShareClickListener implements View.OnClickListener {
    final ShareClickTask task;

    RouteShareClickListener(ShareClickTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, task.shareText);
        task.route.startActivity(Intent.createChooser(send, task.route.getString(StringRes.route_shared)));
    }
}
