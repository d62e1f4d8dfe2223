/*
 * Opens the phone dialer with the contact screen's attention number filled in.
 */
package app.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialNumberClickListener implements View.OnClickListener {
    final ContactActivity contactActivity;

    DialNumberClickListener(ContactActivity activity) {
        this.contactActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The number is read when tapped, and DIAL only opens the dialer without calling; an empty
        // number gives a bare "tel:" URI.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.contactActivity.attentionNumber));
        this.contactActivity.startActivity(intent);
    }
}
