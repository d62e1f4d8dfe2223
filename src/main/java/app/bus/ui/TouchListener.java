/*
 * Touch handler for the station list that hides the soft keyboard on any touch and returns false,
 * so the list still scrolls and receives taps.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class TouchListener implements View.OnTouchListener {

    final StationListFragment3 fragment;

    TouchListener(StationListFragment3 stationListFragment3) {
        fragment = stationListFragment3;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AppHelper.hideKeyboard(fragment.getActivity());
        return false;
    }
}
