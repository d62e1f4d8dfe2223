/*
 * Negative-button handler for the delete confirmation dialog. It does nothing itself, so tapping
 * Cancel only closes the dialog.
 */
package app.adapter;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener owner;

        DeleteCancelListener(DeleteDialogClickListener owner) {
            this.owner = owner;
        }

        public void onClick(DialogInterface dialog, int which) {
        }
}
