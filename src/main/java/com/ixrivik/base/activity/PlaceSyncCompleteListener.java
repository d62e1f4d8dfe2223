/*
 * Marks saved places as synced when a sync task completes. setPlaces(true) runs only for a
 * successful task whose result is true; a failure, a null result or false leave the flag
 * unchanged.
 */
package com.ixrivik.base.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixrivik.objects.UserPreferences;

class PlaceSyncCompleteListener implements OnCompleteListener<Boolean> {
    final BaseIxrivikMap map;
    final UserPreferences settings;

    PlaceSyncCompleteListener(BaseIxrivikMap map, UserPreferences settings) {
        this.map = map;
        this.settings = settings;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if(task.isSuccessful() && task.getResult() != null && task.getResult()) {
            settings.setPlaces(true);
        }
    }
}
