/*
 * Hides the soft keyboard on any touch of the view it is attached to, returning false so the touch
 * is not consumed and the view still handles it.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class KeyboardHideTouchListener implements View.OnTouchListener {
    private final StationListFragment3 owner;

    KeyboardHideTouchListener(StationListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public boolean
    onTouch(View v, MotionEvent event) {
        AppHelper.hideKeyboard(owner.getActivity());

        return false;
    }
}
