/*
 * Toolbar navigation handler that ends the given SettingsActivity with RESULT_OK and its launching
 * intent, the same result its back press returns.
 */
package app.launcher;

import android.app.Activity;
import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FinishOnClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
