/*
 * Opens the phone dialer for the contact screen's city number, with the city prefix put in front.
 */
package app.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialCityClickListener implements View.OnClickListener {
    final ContactActivity contactActivity;

    DialCityClickListener(ContactActivity activity) {
        this.contactActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Prefix and number are joined at tap time, so prefix "01" and number "5550" give
        // "tel:015550"; DIAL only fills in the dialer and places no call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + (this.contactActivity.cityPrefix + this.contactActivity.cityNumber)));
        this.contactActivity.startActivity(intent);
    }
}
