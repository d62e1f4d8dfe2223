package app.launcher;

import android.content.Context;
import android.preference.Preference;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The route-image entry: downloads and unzips the image pack from the link Remote Config gives
 * under images_link_download. The app's XML defaults supply the link until a fetch brings another.
 */
class ImagesClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity.SettingsFragment settingsFragment;

    ImagesClickListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = settingsFragment.getActivity();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(context.getResources().getIdentifier("remote_config_defaults", "xml", context.getPackageName()));
        new SettingsActivity.ImageDownloadTask(context, settingsFragment.imagesPref)
                .execute(remoteConfig.getString("images_link_download"));
        return true;
    }
}
