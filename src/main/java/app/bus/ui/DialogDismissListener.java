/*
 * Dialog button handler that starts loading the owner's rewarded ad and then closes the dialog.
 */
package app.bus.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    private final BaseHomeFragment owner;

    DialogDismissListener(BaseHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.rewardedAds.load();
        dialog.dismiss();
    }
}
