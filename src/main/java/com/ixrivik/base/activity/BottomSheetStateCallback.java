/*
 * Keeps the bottom sheet from staying hidden. This callback sets the owner's sheet back to
 * collapsed whenever it reaches the hidden state, so a swipe never leaves it out of view.
 */
package com.ixrivik.base.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    final BaseIxrivikSelectTransportNew owner;

    BottomSheetStateCallback(BaseIxrivikSelectTransportNew ctx) {
        this.owner = ctx;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // A hidden sheet is answered by collapsing it.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.owner.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
