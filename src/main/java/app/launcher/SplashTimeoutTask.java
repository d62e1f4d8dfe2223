/*
 * Timer task that leaves the splash screen late, but only if the routes were built successfully.
 */
package app.launcher;

import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask {
    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // It runs on the timer thread and calls launchNext only when the loader exists, the
        // activity is not finishing and the build reported done.
        if (this.activity.routeLoader != null) {
            if (!this.activity.isFinishing()) {
                if (this.activity.routeLoader.getDone()) {
                    this.activity.launchNext();
                }
            }
        }
    }
}
