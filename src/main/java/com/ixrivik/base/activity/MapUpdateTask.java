/*
 * Checks connectivity through AdHelper in the background, then posts one UI-thread step:
 * ShowFocusTask when connected with a non-null googleMap, HideFocusTask when not connected. When
 * connected with a null map, it posts nothing.
 */
package com.ixrivik.base.activity;

import android.os.AsyncTask;

import app.helpers.AdHelper;

class MapUpdateTask extends AsyncTask<Void, Void, Void> {
    final BaseIxrivikSelectTransportNew activity;

    MapUpdateTask(BaseIxrivikSelectTransportNew activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final AdHelper ah = new AdHelper(activity.getApplicationContext());
        if (ah.isConnected) {
            if (activity.googleMap != null) {
                activity.runOnUiThread(new ShowFocusTask(this));
            }
        } else {
            activity.runOnUiThread(new HideFocusTask(this));
        }
        return null;
    }
}
