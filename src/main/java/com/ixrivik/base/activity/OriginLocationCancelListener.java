/*
 * When the dialog it is attached to is cancelled, stops LocationService updates so the screen
 * receives no more location fixes.
 */
package com.ixrivik.base.activity;

import android.content.DialogInterface;

import com.ixrivik.util.LocationService;

class OriginLocationCancelListener implements DialogInterface.OnCancelListener {
  final BaseIxrivikSelectTransportNew activity;

  OriginLocationCancelListener(BaseIxrivikSelectTransportNew owner) {
    this.activity = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    LocationService.stopLocationUpdates();
  }
}
