/*
 * Dialog button that records the offered version under VERSION_IGNORE in the default shared
 * preferences, then closes the dialog.
 */
package app.launcher;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class IgnoreVersionClickListener implements DialogInterface.OnClickListener {
    final String versionToIgnore;
    final HomeActivity mainActivity;

    IgnoreVersionClickListener(HomeActivity activity, String version) {
        this.mainActivity = activity;
        this.versionToIgnore = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.mainActivity.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        // apply writes to disk in the background, but the in-memory preferences are updated at
        // once, so a later read in this process sees the new value.
        editor.putString("VERSION_IGNORE", this.versionToIgnore);
        editor.apply();
        dialog.dismiss();
    }
}
