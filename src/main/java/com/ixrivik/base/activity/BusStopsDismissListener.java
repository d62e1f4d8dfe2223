/*
 * Dialog button handler with an empty onClick, so a press does nothing beyond what the dialog
 * itself does.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

class BusStopsDismissListener implements DialogInterface.OnClickListener {
    final BaseIxrivikBusStops stops;

    BusStopsDismissListener(BaseIxrivikBusStops stops) {
        this.stops = stops;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
