/*
 * Stops LocationService updates when the dialog it is attached to is cancelled; its body is the
 * same as BaseIxrivikMapCancelListener.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

import com.ixrivik.util.LocationService;

class BaseIxrivikMapDismissListener implements DialogInterface.OnCancelListener {
    final BaseIxrivikMap map;

    BaseIxrivikMapDismissListener(BaseIxrivikMap map) {
        this.map = map;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LocationService.stopLocationUpdates();
    }
}
