/*
 * Dialog button handler that opens the system's application details settings page for the owner
 * activity's own package, as a new task.
 */
package app.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AppSettingsListener implements DialogInterface.OnClickListener {
    final AppHelper owner;

    AppSettingsListener(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.owner.activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.activity.startActivity(intent);
    }
}
