/*
 * Follows the FirestoreManager upload started by ProfileSyncStepListener and reaches the shared
 * ProfileSyncTask through parent.step. Only a successful task whose result is TRUE marks the user
 * migrated, profile-synced and token-synced, then starts CloudSync.syncMigrated and waits on
 * RestoreSyncListener. A failure, false or null result completes the step's callback with true at
 * once.
 */
package app.ixrivik.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

class PurchaseSyncListener implements OnCompleteListener<Boolean> {

    final ProfileSyncStepListener parent;

    PurchaseSyncListener(ProfileSyncStepListener parent){
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Boolean.TRUE.equals handles a null result without unboxing it.
        if (task.isSuccessful() && Boolean.TRUE.equals(task.getResult())){
            this.parent.step.user.setMigratedProfileData(true);
            this.parent.step.user.markProfileSynced();
            this.parent.step.user.setSyncProfileToken(true);

            TaskCompletionSource<Boolean> callback = new TaskCompletionSource<>();

            Task<Boolean> syncTask = callback.getTask();

            CloudSync.syncMigrated(true, callback );

            syncTask.addOnCompleteListener(new RestoreSyncListener(this));
        } else
            this.parent.step.callback.setResult(true);
    }
}
