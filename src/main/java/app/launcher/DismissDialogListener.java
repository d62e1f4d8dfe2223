/*
 * Dialog button handler that only closes the dialog; the stored activity is never used.
 */
package app.launcher;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity mainActivity;

    DismissDialogListener(HomeActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
