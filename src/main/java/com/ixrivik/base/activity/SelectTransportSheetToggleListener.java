package com.ixrivik.base.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SelectTransportSheetToggleListener
implements View.OnClickListener {
    final BaseIxrivikSelectTransportNew owner;

    SelectTransportSheetToggleListener(BaseIxrivikSelectTransportNew baseIxrivikSelectTransportNew) {
        this.owner = baseIxrivikSelectTransportNew;
    }

    @Override
    public void onClick(View view) {
        // From collapsed it goes to expanded, and from any other state to collapsed, so repeated
        // clicks alternate between the two.
        if (this.owner.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            this.owner.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            this.owner.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
