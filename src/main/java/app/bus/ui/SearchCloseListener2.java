/*
 * When the search view closes, restores each tourism page by running an empty search on every
 * PlacesFragment in the owner's pager, passing each page its own index.
 */
package app.bus.ui;

import androidx.appcompat.widget.SearchView;

class SearchCloseListener2 implements SearchView.OnCloseListener {
    // region Variables
    final TourismFragment owner;
    // endregion

    // region Constructor
    SearchCloseListener2(TourismFragment ownerRef) {
        super();
        this.owner = ownerRef;
    }
    // endregion

    // region OnCloseListener Members
    @Override
    public boolean onClose() {
        // The isAdded check skips the reset once the fragment is detached. Pages for which the
        // adapter returns null are skipped.
        if (owner.isAdded() && owner.pageAdapter != null) {
            for (int i = 0; i < owner.pageAdapter.getCount(); i++) {
                PlacesFragment page = (PlacesFragment) owner.pageAdapter.getFragment(i);

                if (page != null) {
                    page.search("",i);


                }
            }
        }

        // Returning false keeps the SearchView's default close behaviour.
        return false;
    }
    // endregion
}
