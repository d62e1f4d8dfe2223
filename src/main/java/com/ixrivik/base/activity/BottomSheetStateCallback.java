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
        // State 5 is BottomSheetBehavior.STATE_HIDDEN. It is answered with setState(4), where 4 is
        // STATE_COLLAPSED.
        if (newState == 5) {
            this.owner.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
