/*
 * Chooses the next stage of profile sync from a Boolean task result, and each branch ends in
 * setResult(true) on callback. A successful true result runs CloudSync.syncAll, then hands off to
 * ProfileSyncStepListener on success or SyncErrorListener on failure. A successful false or null
 * result marks the profile migrated and fetches it through FirestoreManager, finishing via
 * SyncCompleteListener. A failed task completes the callback at once.
 */
package app.ixrivik.sync;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ixrivik.objects.UserPreferences;

final class ProfileSyncTask implements OnCompleteListener<Boolean> {

    final UserPreferences user;
    final Context context;
    final int index;
    final TaskCompletionSource callback;

    ProfileSyncTask( UserPreferences user, Context context, int index, TaskCompletionSource callback) {
        this.user = user;
        this.context = context;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()){

            // The result is checked against null before unboxing, so null takes the same branch as
            // false.
            if (task.getResult() != null && task.getResult()) {

                Task<Void> moreTask = CloudSync.syncAll(this.user);

                moreTask.addOnSuccessListener(new ProfileSyncStepListener(this));

                moreTask.addOnFailureListener(new SyncErrorListener(this));
            }else{

                this.user.setMigratedProfileData(true);

                FirestoreManager firestoreManager = new FirestoreManager(this.context, this.index);

                TaskCompletionSource<Boolean> callback = new TaskCompletionSource<>();

                Task<Boolean> moreTask = callback.getTask();

                firestoreManager.fetchProfile(callback);

                moreTask.addOnCompleteListener(new SyncCompleteListener(this));
            }
        }else
            this.callback.setResult(true);
    }
}
