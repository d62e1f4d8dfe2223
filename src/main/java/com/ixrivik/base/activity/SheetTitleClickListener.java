package com.ixrivik.base.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SheetTitleClickListener implements View.OnClickListener {
    final BaseIxrivikMap map;

    SheetTitleClickListener(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void onClick(View view) {
        // Toggles between 3 and 4. Any value other than 3 leads to 3.
        if (map.bottomSheetBehavior.getState() == 3) {
            map.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            map.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }
}
