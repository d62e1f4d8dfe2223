/*
 * Signed-in users are sent to the profile activity with request code 453, but only if that class
 * could be loaded. Others are sent to the preference's own intent with request code 451. The click
 * is always consumed.
 */
package app.launcher;

import android.content.Intent;
import android.preference.Preference;

class ProfileClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity.SettingsFragment settingsFragment;

    ProfileClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(settingsFragment.isSignedIn()) {
            if(settingsFragment.profileClass != null) {
                Intent intent = new Intent(settingsFragment.getActivity(), settingsFragment.profileClass);
                settingsFragment.startActivityForResult(intent, 453);
            }
        } else {
            settingsFragment.startActivityForResult(preference.getIntent(), 451);
        }
        return true;
    }
}
