/*
 * Saves the "search all buses" flag to settings, then reruns the current query text with the new
 * flag. For appType 1 to 3, every pager page reloads its stations with its own index; for 4 or 5,
 * a single bus search runs on page 0. Nothing reruns while searchView is null.
 */
package app.bus.ui;

import android.widget.CompoundButton;

class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RouteListFragment fragment;
    FilterCheckedListener(RouteListFragment tabFragment) {
        fragment = tabFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        fragment.settings.setSearchAllBuses( b );
        if (fragment.searchView != null) {
            if (fragment.appType == 1 || fragment.appType == 2 || fragment.appType == 3) {
                if (fragment.isAdded() && fragment.pagerAdapter != null) {
                    for (int i = 0; i < fragment.pagerAdapter.getCount(); i++) {
                        // getFragment may return null for pages not yet created; those pages are
                        // skipped.
                        StationListFragment2 f2 = (StationListFragment2) fragment.pagerAdapter.getFragment(i);
                        if (f2 != null) {
                            f2.loadStations(fragment.searchView.getQuery().toString(), i, b);
                        }
                    }
                }
            } else if (fragment.appType == 4 || fragment.appType == 5) {
                fragment.searchBuses(fragment.searchView.getQuery().toString(), 0, b);
            }
        }
    }
}
