/*
 * Turns a failed CloudSync.syncAll into a true result on the step's callback, so the exception
 * goes no further.
 */
package app.ixrivik.sync;

import com.google.android.gms.tasks.OnFailureListener;

class SyncErrorListener implements OnFailureListener {

    final ProfileSyncTask step;
    SyncErrorListener( ProfileSyncTask step){
        this.step = step;
    }

    @Override
    public void onFailure(Exception e) {
        this.step.callback.setResult(true);
    }
}
