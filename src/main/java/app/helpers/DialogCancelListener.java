/*
 * Dialog button handler that calls cancel on its dialog, which closes it and fires any cancel
 * listener.
 */
package app.helpers;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final AppHelper owner;

    DialogCancelListener(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
