package com.ixrivik.objects;

import android.view.ScaleGestureDetector;

/**
 * Applies a pinch to CustomZoomableImageView, keeping its scale between the fitted size and
 * MAX_SCALE, around the point between the fingers.
 */
class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final CustomZoomableImageView view;

    ZoomScaleListener(CustomZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.startZoom();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float target = Math.max(1f, Math.min(CustomZoomableImageView.MAX_SCALE, view.scale * detector.getScaleFactor()));
        float factor = target / view.scale;
        view.scale = target;
        view.zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        view.setImageMatrix(view.zoomMatrix);
        return true;
    }
}
