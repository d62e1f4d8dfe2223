/*
 * Sends a toolbar click to the hosting activity's onBackPressed, so it acts like the system back
 * key.
 */
package app.bus.ui;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final StationsFragment fragment;

    BackClickListener2(StationsFragment fragment) {

        super();
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
