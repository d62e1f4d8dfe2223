/*
 * Resets station results to the unfiltered list by running an empty search when the search view is
 * closed.
 */
package app.bus.ui;

import androidx.appcompat.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    final StationsFragment host;

    SearchCloseListener(StationsFragment stationsFragment) {
        host = stationsFragment;
    }

    @Override
    public boolean onClose() {
        // App types 1 to 3 reset every tab page. Types 4 and 5 reset the single list with category
        // 2.
        if (host.appType == 1 || host.appType == 2 || host.appType == 3) {
            for (int i = 0; i < host.pageAdapter.getCount(); i++) {
                ((StationListFragment3) host.pageAdapter.getFragment(i)).searchStations("", i);
            }
        } else if (host.appType == 4 || host.appType == 5) {
            host.searchStations("", 2);
        }
        return false;
    }
}
