/*
 * Searches all tourism pages when a query is submitted. Apostrophes are removed from the text,
 * then each PlacesFragment in the owner's pager receives the query with its page index. Typing
 * alone triggers no search.
 */
package app.bus.ui;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener2 implements SearchView.OnQueryTextListener {
    // region Variables
    final TourismFragment owner;
    // endregion

    // region Constructor
    SearchQueryListener2(TourismFragment ownerRef) {
        super();
        this.owner = ownerRef;
    }
    // endregion

    // region OnQueryTextListener members
    @Override
    public boolean onQueryTextSubmit(String query) {
        // strip apostrophes and then run search
        query = query.replace("'", "");

        // Nothing is searched if the fragment is detached or its pager adapter is not built yet.
        if (owner.isAdded() && owner.pageAdapter != null) {
            for (int i = 0; i < owner.pageAdapter.getCount(); i++) {
                PlacesFragment page = (PlacesFragment) owner.pageAdapter.getFragment(i);

                if (page != null) {
                    page.search(query,i);

                }
            }
        }



        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {


        return false;
    }
    // endregion
}
