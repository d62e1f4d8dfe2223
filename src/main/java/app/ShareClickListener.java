package app;

import android.content.Intent;
import android.view.View;

/**
 * Shares the app as plain text through a chooser. AboutUs hands the texts in under other names:
 * developer holds the subject, versionName the message that precedes shareLink, and companyName
 * the chooser title.
 */
class ShareClickListener implements View.OnClickListener {

    final AboutActivity activity;

    ShareClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.developer);
        share.putExtra(Intent.EXTRA_TEXT, activity.versionName + " " + activity.shareLink);
        activity.startActivity(Intent.createChooser(share, activity.companyName));
    }
}
