/*
 * Dialog button handler that opens the NFC settings screen on API 16 and later, and the wireless
 * settings screen on older versions.
 */
package app.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

class NetworkSettingsListener implements DialogInterface.OnClickListener {
    final AppHelper owner;

    NetworkSettingsListener(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= 16) {
            this.owner.activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
        } else {
            this.owner.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
    }
}
