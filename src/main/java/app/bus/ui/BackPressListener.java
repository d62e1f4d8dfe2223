/*
 * Click listener that makes a view act like the system back key, by forwarding the click to the
 * hosting activity of a RouteListFragment.
 */
package app.bus.ui;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final RouteListFragment fragment;

    BackPressListener(RouteListFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
