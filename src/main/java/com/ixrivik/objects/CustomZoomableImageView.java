package com.ixrivik.objects;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image that a pinch zooms (from its fitted size up to four times) and a drag then pans. The
 * first pinch of each zoom tells the OnZoomListener. Taps still reach the click listener.
 * setImageURI also reads "file:///android_asset/<name>" from the app's assets.
 */
public class CustomZoomableImageView extends ImageView {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    static final float MAX_SCALE = 4f;

    final Matrix zoomMatrix = new Matrix();
    float scale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;
    OnZoomListener zoomListener;

    public CustomZoomableImageView(Context context) {
        this(context, null);
    }

    public CustomZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
    }

    public void setOnZoomImageViewListener(OnZoomListener listener) {
        this.zoomListener = listener;
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && uri.toString().startsWith(ASSET_PREFIX)) {
            try (InputStream in = getContext().getAssets().open(uri.toString().substring(ASSET_PREFIX.length()))) {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                setImageDrawable(null);
            }
        } else {
            super.setImageURI(uri);
        }
        resetZoom();
    }

    /** Back to the image fitted in the view. */
    public void resetZoom() {
        scale = 1f;
        zoomMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Switches from the fitted image to the zoom matrix, starting from what is shown. */
    void startZoom() {
        if (getScaleType() != ScaleType.MATRIX) {
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(zoomMatrix);
        }
        if (zoomListener != null) {
            zoomListener.onZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scale > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(zoomMatrix);
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event) || scale > 1f;
    }

    public interface OnZoomListener {
        void onZoom();
    }
}
