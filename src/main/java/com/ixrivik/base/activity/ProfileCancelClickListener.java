/*
 * Negative-button handler for the phone edit dialog that does nothing itself; AlertDialog's
 * default dismissal closes the dialog.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

class ProfileCancelClickListener implements DialogInterface.OnClickListener {
    final NewBaseIxrivikProfile profile;

    ProfileCancelClickListener(NewBaseIxrivikProfile activity) {
        profile = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
