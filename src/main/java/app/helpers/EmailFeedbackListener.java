/*
 * Feedback button of the type-3 rating dialog: opens an app chooser over email apps for a feedback
 * message with an empty user address, then ends the flow through the Finishable if one was given.
 */
package app.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.helpers.AdHelper.Finishable;
import app.resources.ResourceIds;

final class EmailFeedbackListener implements DialogInterface.OnClickListener {
    final Context context;
    final Finishable listener;

    EmailFeedbackListener(Context context, Finishable listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.context.startActivity(Intent.createChooser(AdHelper.createFeedbackEmail(this.context, ""), this.context.getString(ResourceIds.send_email_using)));
        if (this.listener != null) {
            this.listener.finish();
        }
    }
}
