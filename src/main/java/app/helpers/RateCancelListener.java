/*
 * "No thanks" handler of the type-2 rating dialog; it only ends the flow through the Finishable
 * when one is present.
 */
package app.helpers;

import android.content.DialogInterface;

import app.helpers.AdHelper.Finishable;

final class RateCancelListener implements DialogInterface.OnClickListener {
    final Finishable listener;

    RateCancelListener(Finishable listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.finish();
        }
    }
}
