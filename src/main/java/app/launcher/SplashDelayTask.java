package app.launcher;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.TimerTask;

/**
 * Ends the splash's minimum time: completes the task that keeps the splash up for two seconds.
 */
class SplashDelayTask extends TimerTask {
    final SplashActivity activity;
    final TaskCompletionSource<Boolean> source;

    SplashDelayTask(SplashActivity activity, TaskCompletionSource<Boolean> source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        this.source.trySetResult(true);
        // One-shot: the timer's thread is not needed any more.
        this.activity.splashTimer.cancel();
    }
}
