/*
 * Dialog button handler that cancels the dialog rather than dismissing it. Because of that, the
 * dialog's OnCancelListener also runs, for example one that stops location updates.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

class BusStopsDialogCancelListener implements DialogInterface.OnClickListener {
    final BaseIxrivikBusStops activity;

    BusStopsDialogCancelListener(BaseIxrivikBusStops activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
