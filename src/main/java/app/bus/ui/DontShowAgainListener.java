/*
 * Positive-button handler for the rewarded-ad prompt. A ticked checkbox turns the prompt off in
 * preferences; then the video plays and the dialog closes.
 */
package app.bus.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DontShowAgainListener implements DialogInterface.OnClickListener {

    final BaseHomeFragment fragment;
    final CheckBox checkBox;

    DontShowAgainListener(BaseHomeFragment homeFragment, CheckBox view) {
        fragment = homeFragment;
        checkBox = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(checkBox.isChecked()){
            fragment.prefs.setShowRewardedAlert(false);
        }
        fragment.rewardedAds.showVideo();
        dialogInterface.dismiss();
    }
}
