/*
 * Click handler that sends signed-out users to the settings activity and signed-in users to the
 * profile activity.
 */
package app.launcher;

import android.content.Intent;
import android.view.View;

class OpenSectionClickListener implements View.OnClickListener {
    final HomeActivity mainActivity;

    OpenSectionClickListener(HomeActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both target classes are read from the activity when tapped, so they must be set before
        // the first tap.
        if (!mainActivity.userSession.isAuthenticated()) {
            Intent login = new Intent(mainActivity, mainActivity.settingsClass);
            mainActivity.startActivity(login);
        } else {
            Intent login = new Intent(mainActivity, mainActivity.profileClass);
            mainActivity.startActivity(login);
        }
    }
}
