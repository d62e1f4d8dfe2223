/*
 * Query handler for the route list's search box. Live typing triggers a bus search only for
 * appType 4. Submitting reloads every pager page for appType 1 to 3, or runs a bus search for
 * appType 5. Both methods return false, so the SearchView still applies its default handling.
 */
package app.bus.ui;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener4 implements SearchView.OnQueryTextListener {

    final RouteListFragment fragment;

    SearchQueryListener4(RouteListFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (fragment.appType == 4) {
            fragment.searchBuses(s, 0, fragment.busesCheckBox.isChecked());
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Single quotes are stripped only on submit, before the text reaches the station loaders
        // or the bus search.
        s = s.replace("'", "");
        if (fragment.appType == 1 || fragment.appType == 2 || fragment.appType == 3) {
            if (fragment.isAdded() && fragment.pagerAdapter != null) {
                for (int i = 0; i < fragment.pagerAdapter.getCount(); i++) {
                    StationListFragment2 f2 = (StationListFragment2) fragment.pagerAdapter.getFragment(i);
                    if (f2 != null) {
                        f2.loadStations(s, i, fragment.busesCheckBox.isChecked());
                    }
                }
            }
        } else if (fragment.appType == 5) {
            fragment.searchBuses(s, 0, fragment.busesCheckBox.isChecked());
        }
        return false;
    }
}
