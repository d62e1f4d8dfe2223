/*
 * A zoom gesture on the image always forces zoom mode on and hides the system UI, whatever the
 * flag held before.
 */
package com.ixrivik.base.activity;

import com.ixrivik.objects.CustomZoomableImageView;

class BusBrowserZoomListener implements CustomZoomableImageView.OnZoomListener {
  final BaseIxrivikBrowserBus activity;

  BusBrowserZoomListener(BaseIxrivikBrowserBus owner) {
    this.activity = owner;
  }

  @Override
  public void onZoom() {
    this.activity.zoomEnabled = true;
    this.activity.hideSystemUi();
  }
}
