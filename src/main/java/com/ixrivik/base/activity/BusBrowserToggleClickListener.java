/*
 * Tap handler that flips the activity's zoomEnabled flag and the system UI together. Entering zoom
 * mode hides the system UI, and leaving it shows the UI again.
 */
package com.ixrivik.base.activity;

import android.view.View;

class BusBrowserToggleClickListener implements View.OnClickListener {
  final BaseIxrivikBrowserBus activity;

  BusBrowserToggleClickListener(BaseIxrivikBrowserBus owner) {
    this.activity = owner;
  }

  @Override
  public void onClick(View v) {
    // The flag is flipped before the UI call, so each tap moves between the two states.
    if (this.activity.zoomEnabled) {
      this.activity.zoomEnabled = false;
      this.activity.showSystemUi();
      return;
    }
    this.activity.zoomEnabled = true;
    this.activity.hideSystemUi();
  }
}
