/*
 * Last link of the upload chain. Whatever the outcome of the syncMigrated task, it completes the
 * original ProfileSyncTask callback with true through parent.parent.step.
 */
package app.ixrivik.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RestoreSyncListener implements OnCompleteListener<Boolean> {

    final PurchaseSyncListener parent;

    RestoreSyncListener(PurchaseSyncListener parent){
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        this.parent.parent.step.callback.setResult(true);
    }
}
