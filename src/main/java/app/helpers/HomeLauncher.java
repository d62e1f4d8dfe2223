package app.helpers;

import android.app.Activity;
import android.content.Intent;

/**
 * Keeps the Home screen that is showing (HomeActivity sets {@link #activity} when it is created)
 * so that a change found in the cloud, such as a validated purchase, can open Home afresh.
 */
public class HomeLauncher {

    public static Activity activity;

    /**
     * Opens a new Home in place of the one showing, so it is built again with the current
     * settings (ads off after a purchase). Does nothing when no Home is showing.
     */
    public static void launchHome() {
        Activity home = activity;
        if (home == null || home.isFinishing()) {
            return;
        }
        home.startActivity(new Intent(home, home.getClass()));
        home.finish();
    }
}
