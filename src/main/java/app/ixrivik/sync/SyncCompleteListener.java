/*
 * Completes the ProfileSyncTask's callback with true once the profile fetch task finishes, whether
 * that fetch succeeded or failed.
 */
package app.ixrivik.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SyncCompleteListener implements OnCompleteListener<Boolean> {

    final ProfileSyncTask step;
    SyncCompleteListener( ProfileSyncTask step){
        this.step = step;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        this.step.callback.setResult(true);
    }
}
