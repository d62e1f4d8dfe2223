/*
 * Hides the soft keyboard whenever PlacesFragment's list is touched. Returning false leaves the
 * touch unconsumed, so scrolling and clicks still work.
 */
package app.bus.ui;

import android.view.MotionEvent;
import android.view.View;

import app.helpers.AppHelper;

class TurismoTouchListener implements View.OnTouchListener {
    final PlacesFragment fragment;

    TurismoTouchListener(PlacesFragment fragment) {

        super();
        this.fragment = fragment;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        AppHelper.hideKeyboard(fragment.getActivity());
        return false;
    }
}
