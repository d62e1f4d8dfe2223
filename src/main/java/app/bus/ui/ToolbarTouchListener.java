/*
 * Hides the soft keyboard whenever the toolbar it is attached to is touched.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class ToolbarTouchListener implements View.OnTouchListener {

    final StationListFragment2 fragment;

    ToolbarTouchListener(StationListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hide the keyboard
        AppHelper.hideKeyboard(fragment.getActivity());
        // Returning false lets the toolbar still handle the touch, such as the back button.
        return false;
    }
}
