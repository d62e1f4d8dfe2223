package app.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens secondaryUrl. Its row is hidden while the value is empty, so this is only reached once it
 * is set.
 */
class OpenSecondaryUrlClickListener implements View.OnClickListener {
    final ContactActivity contactActivity;

    OpenSecondaryUrlClickListener(ContactActivity activity) {
        this.contactActivity = activity;
    }

    @Override
    public void onClick(View view) {
        this.contactActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.contactActivity.secondaryUrl)));
    }
}
