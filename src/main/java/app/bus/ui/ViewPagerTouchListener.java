/*
 * Hides the soft keyboard whenever the view pager it is attached to is touched.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class ViewPagerTouchListener implements View.OnTouchListener {

    final StationListFragment2 fragment;

    ViewPagerTouchListener(StationListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hide the keyboard
        AppHelper.hideKeyboard(fragment.getActivity());
        // Returning false leaves the touch unconsumed, so page swipes still work.
        return false;
    }
}
