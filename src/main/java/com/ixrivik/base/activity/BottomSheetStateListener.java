package com.ixrivik.base.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps the map wrapper's bottom margin in step with the sheet's slide offset, and turns the arrow
 * at the halfway point.
 */
class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    final BaseIxrivikMap map;

    BottomSheetStateListener(BaseIxrivikMap baseIxrivikMap) {
        super();
        map = baseIxrivikMap;
    }

    @Override
    public void onSlide(View view, float f) {
        if (map.wrapperMapView != null) {
            if (f > 0.0f) {
                // Example: height 1000, f 0.5 and b() 200 give 500, then 500 + 200 - 100 = 600. At
                // f 1 the result is 1000. The division truncates.
                int i = Math.round(view.getHeight() * f);
                Log.e("MAP_NEW", "MARGIN INICIAL: " + i);
                i += map.bottomSheetBehavior.getPeekHeight() - (map.bottomSheetBehavior.getPeekHeight() * i) / view.getHeight();
                Log.e("MAP_NEW", "MARGIN FINAL: " + i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) map.wrapperMapView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, i);
                map.wrapperMapView.setLayoutParams(layoutParams);
            } else if (f == 0.0f) {
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) map.wrapperMapView.getLayoutParams();
                layoutParams2.setMargins(layoutParams2.leftMargin, layoutParams2.topMargin, layoutParams2.rightMargin, map.bottomSheetBehavior.getPeekHeight());
                map.wrapperMapView.setLayoutParams(layoutParams2);
            } else {
                // Below zero the margin shrinks linearly: with b() 200, f -0.5 gives 100 and f -1
                // gives 0.
                int margin = map.bottomSheetBehavior.getPeekHeight() - (Math.round(((float) map.bottomSheetBehavior.getPeekHeight()) * f) * -1);
                ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) map.wrapperMapView.getLayoutParams();
                layoutParams3.setMargins(layoutParams3.leftMargin, layoutParams3.topMargin, layoutParams3.rightMargin, margin);
                map.wrapperMapView.setLayoutParams(layoutParams3);
            }
        }
        // The arrow turns at exactly 0.5 and above, even when there is no wrapper view.
        if (f >= 0.5f) {
            map.arrowListImage.setRotation(180.0f);
        } else {
            map.arrowListImage.setRotation(0.0f);
        }

    }

    @Override
    public void onStateChanged(View view, int i) {
    }
}
