/*
 * Expands or collapses the map activity's bottom sheet when its title is clicked, reading the
 * current state at each click.
 */
package com.ixrivik.base.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SheetTitleClickListener implements View.OnClickListener {
    /**
     * The map's bottomSheetBehavior must be set before the first click, since onClick reads it
     * with no null check.
     */
    final BaseIxrivikMap map;

    SheetTitleClickListener(BaseIxrivikMap baseIxrivikMap) {
        map = baseIxrivikMap;
    }

    @Override
    public void onClick(View view) {
        // Toggles between expanded and collapsed. Any other state leads to expanded.
        if (map.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            map.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            map.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }
}
