/*
 * Hides the soft keyboard on any touch of the view it is attached to. Returning false leaves the
 * event unconsumed, so scrolling and clicks still reach the list.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final PlacesFragment fragment;
    HideKeyboardTouchListener(PlacesFragment places) {
        fragment = places;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        AppHelper.hideKeyboard(fragment.getActivity());

        return false;
    }
}
