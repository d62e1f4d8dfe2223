/*
 * Negative button of the logout dialog: onClick only cancels the dialog, and it never uses the
 * profile reference it holds.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

class LogoutCancelClickListener implements DialogInterface.OnClickListener {
    final NewBaseIxrivikProfile profile;

    LogoutCancelClickListener(NewBaseIxrivikProfile baseIxrivikProfile) {
        profile = baseIxrivikProfile;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
