/*
 * Touch listener that hides the soft keyboard for the owner's activity; it returns false, leaving
 * the event unconsumed so scrolling and clicks still reach the view.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class KeyboardHideTouchListener2 implements View.OnTouchListener {
    private final StationListFragment3 owner;

    KeyboardHideTouchListener2
            (StationListFragment3 o) {
        this.owner = o;
    }

    @Override
    public boolean
    onTouch(View v, MotionEvent event) {
        AppHelper.hideKeyboard(owner.getActivity());
        return false;
    }
}
