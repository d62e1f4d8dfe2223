/*
 * UI-thread step posted by MapUpdateTask when AdHelper reports no connection; it hides the
 * activity's mapLayout and the imgFocus view.
 */
package com.ixrivik.base.activity;

import android.view.View;

import app.resources2.ViewIds;

class HideFocusTask implements Runnable {
    final MapUpdateTask task;

    HideFocusTask(MapUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.mapLayout.setVisibility(View.GONE);
        (task.activity.findViewById(ViewIds.imgFocus)).setVisibility(View.GONE);
    }
}
