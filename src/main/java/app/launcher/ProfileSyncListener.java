package app.launcher;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Marks the profile as synced once the full upload has been written; a failed upload is tried
 * again on the next start.
 */
class ProfileSyncListener implements OnCompleteListener<Boolean> {
    final SplashActivity activity;

    ProfileSyncListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful() && Boolean.TRUE.equals(task.getResult())) {
            this.activity.appSettings.markProfileSynced();
        }
    }
}
