/*
 * Click handler that closes the tourism screen by passing the click to the host activity's back
 * handling, as the system back button would.
 */
package app.bus.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TourismFragment screen;

    BackClickListener(TourismFragment detailScreen) {
        screen = detailScreen;
    }

    @Override
    public void onClick(View view) {
        screen.getActivity().onBackPressed();
    }
}
