package app.launcher;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Leaves the splash once every startup task has ended, successfully or not.
 */
class SplashTasksListener implements OnCompleteListener<Void> {
    final SplashActivity activity;

    SplashTasksListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (!this.activity.isFinishing()) {
            // The ten-second fallback is not needed any more.
            this.activity.fallbackTimer.cancel();
            this.activity.launchNext();
        }
    }
}
