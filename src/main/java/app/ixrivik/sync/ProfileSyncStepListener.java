/*
 * Runs after CloudSync.syncAll succeeds. It starts a FirestoreManager upload for the step's
 * context and index and chains PurchaseSyncListener on it, or completes the step's callback with
 * true when no upload task comes back.
 */
package app.ixrivik.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

class ProfileSyncStepListener implements OnSuccessListener<Void> {

    @Override
    public void onSuccess(Void aVoid) {

        Task<Boolean> task = new FirestoreManager(step.context, step.index).uploadAll();

        if (task != null){
            task.addOnCompleteListener(new PurchaseSyncListener(this));
        }else
            this.step.callback.setResult(true);
    }

    final ProfileSyncTask step;
    ProfileSyncStepListener(ProfileSyncTask step){
        this.step = step;
    }
}
