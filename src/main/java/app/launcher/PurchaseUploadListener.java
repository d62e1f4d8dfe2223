package app.launcher;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Notes that the local purchase is now stored in the cloud profile, so the splash stops
 * uploading it.
 */
class PurchaseUploadListener implements OnCompleteListener<Boolean> {
    final SplashActivity activity;

    PurchaseUploadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful() && Boolean.TRUE.equals(task.getResult())) {
            this.activity.appSettings.setPremiumFirebase(true);
        }
    }
}
