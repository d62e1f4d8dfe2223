package app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store listing (storeLink) to rate it, or its web page (shareLink) when no store
 * app takes the link.
 */
class RateUsClickListener implements View.OnClickListener {

    final AboutActivity activity;

    RateUsClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeLink)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.shareLink)));
        }
    }
}
