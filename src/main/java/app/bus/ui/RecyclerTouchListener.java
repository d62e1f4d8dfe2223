/*
 * Hides the soft keyboard whenever the list view it is attached to is touched.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class RecyclerTouchListener implements View.OnTouchListener {

    final StationListFragment2 fragment;

    RecyclerTouchListener(StationListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hide the keyboard
        AppHelper.hideKeyboard(fragment.getActivity());
        // Returning false leaves the touch unconsumed, so scrolling and clicks still reach the
        // view.
        return false;
    }
}
