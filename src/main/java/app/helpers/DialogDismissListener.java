/*
 * Dialog button handler that calls cancel on its dialog, which closes it and fires any cancel
 * listener too.
 */
package app.helpers;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AppHelper owner;

    DialogDismissListener(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
