/*
 * Completion callback that sets the bus-favorites flag in the owner's settings only when the task
 * succeeded with a true result; failure, null or false leave the flag unchanged.
 */
package app.bus.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SubscriptionCheckListener implements OnCompleteListener<Boolean> {

    final StopsTabFragment owner;

    SubscriptionCheckListener(StopsTabFragment stopsTabFragment) {
        owner = stopsTabFragment;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
           if( task.getResult() != null && task.getResult() ){
               owner.settings.setFavoritesBuses(true);
           }
        }
    }
}
