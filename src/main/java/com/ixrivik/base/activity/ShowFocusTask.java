package com.ixrivik.base.activity;

import android.view.View;

import app.resources2.ViewIds;

class ShowFocusTask implements Runnable {
    final MapUpdateTask task;

    ShowFocusTask(MapUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shows the focus overlay and its image, then registers MapCameraFitCallback through
        // googleMap.setOnMapLoadedCallback.
        task.activity.mapLayout.setVisibility(View.VISIBLE);
        (task.activity.findViewById(ViewIds.imgFocus)).setVisibility(View.VISIBLE);

        task.activity.googleMap.setOnMapLoadedCallback(new MapCameraFitCallback(this));
    }
}
