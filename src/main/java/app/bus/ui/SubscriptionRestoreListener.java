/*
 * Completion callback that sets the station-favorites flag in the owner's settings only on a
 * successful task with a true result; failed, null or false results change nothing.
 */
package app.bus.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SubscriptionRestoreListener implements OnCompleteListener<Boolean> {


    final StopsTabFragment owner;

    SubscriptionRestoreListener(StopsTabFragment stopsTabFragment) {
        owner = stopsTabFragment;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            if( task.getResult() != null && task.getResult() ){
                owner.settings.setFavoritesStationFlag(true);
            }
        }
    }
}
