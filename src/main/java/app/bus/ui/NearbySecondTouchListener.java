/*
 * Hides the soft keyboard on any touch of NearbyStopsFragment's list; setupAdapter attaches it for
 * appType 1 on pages other than 0. Returning false keeps the event going to the list.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class NearbySecondTouchListener implements View.OnTouchListener {
    final NearbyStopsFragment fragment;

    NearbySecondTouchListener(NearbyStopsFragment fragment) {

        super();
        this.fragment = fragment;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        AppHelper.hideKeyboard(fragment.getActivity());
        return false;
    }
}
