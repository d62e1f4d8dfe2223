/*
 * Button handler that opens a chooser for sending a feedback email.
 */
package app.launcher;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import app.resources2.StringRes;
import app.helpers.AdHelper;

class SendEmailClickListener implements View.OnClickListener {
    final ContactActivity contactActivity;

    SendEmailClickListener(ContactActivity activity) {
        this.contactActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The userId saved in default preferences, or "" if absent, is passed to
        // AdHelper.createFeedbackEmail, and the resulting intent is wrapped in a chooser titled
        // with send_email_using.
        this.contactActivity.startActivity(Intent.createChooser(AdHelper.createFeedbackEmail(this.contactActivity.getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(this.contactActivity.getApplicationContext()).getString("userId", "")), this.contactActivity.getString(StringRes.send_email_using)));
    }
}
