package app.bus.ui;

import android.view.View;

/**
 * The toolbar's back arrow on StationListFragment behaves like the system back press.
 */
class ToolbarBackListener implements View.OnClickListener {
    // region Variables
    final StationListFragment owner;
    // endregion

    // region Constructor
    ToolbarBackListener(StationListFragment ownerRef) {
        super();
        this.owner = ownerRef;
    }
    // endregion

    // region OnClickListener Members
    @Override
    public void onClick(View v) {
        owner.getActivity().onBackPressed();

    }
    // endregion
}
