/*
 * Dialog button handler that calls stops.downloadFile with the stop name captured at construction;
 * the dialog and which-button arguments are not read.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

class BusStopsDialogClickListener implements DialogInterface.OnClickListener {
    final BaseIxrivikBusStops stops;
    final String stopName;

    BusStopsDialogClickListener(BaseIxrivikBusStops stops, String stopName) {
        this.stops = stops;
        this.stopName = stopName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        stops.downloadFile(stopName);
    }
}
