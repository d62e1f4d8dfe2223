/*
 * Dialog button handler that shows a long toast with the reward hours formatted into its message,
 * then calls AppHelper.resetPremium with the same context.
 */
package app.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import ads.RewardedAdManager;
import app.resources2.StringRes;

final class RemovePublicityListener implements DialogInterface.OnClickListener {
    final Context context;

    RemovePublicityListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.context, this.context.getString(StringRes.remove_publicity_msg_complete, new Object[]{Integer.valueOf(RewardedAdManager.getRewardHours())}), Toast.LENGTH_LONG).show();
        AppHelper.resetPremium(this.context);
    }
}
