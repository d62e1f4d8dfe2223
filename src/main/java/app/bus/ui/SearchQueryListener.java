/*
 * Routes search text from the stations screen's search view to the right station list for each app
 * type.
 */
package app.bus.ui;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final StationsFragment host;

    SearchQueryListener(StationsFragment stationsFragment) {
        host = stationsFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only appType 4 filters live as the user types. The others wait for submit.
        if (host.appType == 4) {
            host.searchStations(newText, 2);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // App types 1 to 3 send the query to every tab page. Type 4 searches with category 2 and
        // type 5 with category 0. Returning false lets the SearchView run its default submit
        // action.
        if (host.appType == 1 || host.appType == 2 || host.appType == 3) {
            for (int i = 0; i < host.pageAdapter.getCount(); i++) {
                ((StationListFragment3) host.pageAdapter.getFragment(i)).searchStations(query, i);
            }
        } else if (host.appType == 4) {
            host.searchStations(query, 2);
        } else if (host.appType == 5) {
            host.searchStations(query, 0);
        }
        return false;
    }
}
