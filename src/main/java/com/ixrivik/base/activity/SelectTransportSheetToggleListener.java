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
        // From state 4 it goes to 3, and from any other state to 4, so repeated clicks alternate
        // between 3 and 4.
        if (this.owner.bottomSheet.getState() == 4) {
            this.owner.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            this.owner.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
