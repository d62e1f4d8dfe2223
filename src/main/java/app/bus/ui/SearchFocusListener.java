package app.bus.ui;

import android.view.View;
import android.view.WindowManager;

class SearchFocusListener implements View.OnFocusChangeListener {
    // region Variables
    final TourismFragment owner;
    // endregion

    // region Constructor
    SearchFocusListener(TourismFragment ownerRef) {
        super();
        this.owner = ownerRef;
    }
    // endregion

    // region OnFocusChangeListener Members
    @Override
    public void onFocusChange(View view, boolean b) {
        // show the soft keyboard when the search view gains focus
        if (b) {
            // Applies only when focus is gained. Nothing resets the input mode when focus is lost.
            owner.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        }
    }
    // endregion
}
