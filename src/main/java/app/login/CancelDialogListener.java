/*
 * Cancel handler for the name dialog; its empty body leaves AlertDialog's automatic dismissal as
 * the only effect.
 */
package app.login;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final ProfileActivity owner;

    CancelDialogListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) { }
}
