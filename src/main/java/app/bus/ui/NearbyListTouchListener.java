/*
 * Hides the soft keyboard when NearbyStopsFragment's list is touched; setupAdapter attaches it for
 * any appType other than 1. Returning false lets the list still scroll and take clicks.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class NearbyListTouchListener implements View.OnTouchListener {
    final NearbyStopsFragment fragment;

    NearbyListTouchListener(NearbyStopsFragment fragment) {

        super();
        this.fragment = fragment;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        AppHelper.hideKeyboard(fragment.getActivity());
        return false;
    }
}
