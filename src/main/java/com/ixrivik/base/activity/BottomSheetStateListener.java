/*
 * Keeps the map wrapper's bottom margin equal to the visible height of a bottom sheet while the
 * sheet slides, and turns the list arrow when the sheet passes halfway. Each onSlide call picks
 * one of three formulas by the sign of slideOffset and writes the result back through the
 * wrapper's layout params.
 */
package com.ixrivik.base.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    final BaseIxrivikMap map;

    BottomSheetStateListener(BaseIxrivikMap baseIxrivikMap) {
        super();
        map = baseIxrivikMap;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        // Before the wrapper view exists the margins are left alone, but the arrow rotation below
        // still runs.
        if (map.wrapperMapView != null) {
            if (slideOffset > 0.0f) {
                // Example: height 1000, slideOffset 0.5 and peek height 200 give 500, then
                // 500 + 200 - 100 = 600. At slideOffset 1 the result is 1000. The division
                // truncates.
                int i = Math.round(view.getHeight() * slideOffset);
                Log.e("MAP_NEW", "MARGIN INICIAL: " + i);
                // This gives peek + offset × (height − peek), the sheet's visible height between
                // collapsed and expanded.
                i += map.bottomSheetBehavior.getPeekHeight() - (map.bottomSheetBehavior.getPeekHeight() * i) / view.getHeight();
                Log.e("MAP_NEW", "MARGIN FINAL: " + i);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) map.wrapperMapView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, i);
                map.wrapperMapView.setLayoutParams(layoutParams);
            } else if (slideOffset == 0.0f) {
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) map.wrapperMapView.getLayoutParams();
                layoutParams2.setMargins(layoutParams2.leftMargin, layoutParams2.topMargin, layoutParams2.rightMargin, map.bottomSheetBehavior.getPeekHeight());
                map.wrapperMapView.setLayoutParams(layoutParams2);
            } else {
                // Below zero the margin shrinks linearly: with peek height 200, slideOffset -0.5
                // gives 100 and slideOffset -1 gives 0.
                int margin = map.bottomSheetBehavior.getPeekHeight() - (Math.round(map.bottomSheetBehavior.getPeekHeight() * slideOffset) * -1);
                // The same margin update as the other branches, using the shrinking value computed
                // above.
                ViewGroup.MarginLayoutParams layoutParams3 = (ViewGroup.MarginLayoutParams) map.wrapperMapView.getLayoutParams();
                layoutParams3.setMargins(layoutParams3.leftMargin, layoutParams3.topMargin, layoutParams3.rightMargin, margin);
                map.wrapperMapView.setLayoutParams(layoutParams3);
            }
        }
        // At half open or more the arrow points the other way (180°); below half it returns to 0°.
        if (slideOffset >= 0.5f) {
            map.arrowListImage.setRotation(180.0f);
        } else {
            map.arrowListImage.setRotation(0.0f);
        }

    }

    /**
     * State changes are ignored; the margin follows only the slide callbacks.
     */
    @Override
    public void onStateChanged(View view, int i) {
    }
}
