/*
 * Reads primaryUrl from the activity at click time, not when the listener is built, so later
 * changes to the field apply without rebinding.
 */
package app.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens primaryUrl, the web address the contact screen shows.
 */
class OpenUrlClickListener implements View.OnClickListener {
    final ContactActivity contactActivity;

    OpenUrlClickListener(ContactActivity activity) {
        this.contactActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Starting from the activity itself needs no new-task flag.
        this.contactActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.contactActivity.primaryUrl)));
    }
}
