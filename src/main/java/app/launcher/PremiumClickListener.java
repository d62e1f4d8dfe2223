package app.launcher;

import android.content.Intent;
import android.preference.Preference;

/**
 * The remove-ads entry. Signed in, it opens the payment screen with code 452; signed out, the
 * login screen with 451, as the purchase is kept with the user's profile. The fragment refreshes
 * both summaries after either code.
 */
class PremiumClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity.SettingsFragment settingsFragment;

    PremiumClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean signedIn = settingsFragment.isSignedIn();
        try {
            Class<?> target = Class.forName(signedIn
                    ? "com.ixrivik.base.activity.BaseIxrivikPaymentActivity"
                    : "com.ixrivik.base.activity.NewBaseLoginActivity");
            settingsFragment.startActivityForResult(new Intent(settingsFragment.getActivity(), target), signedIn ? 452 : 451);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
