/*
 * Keeps the tourism screen's pager in step with its tabs and hides the keyboard when the tab
 * changes.
 */
package app.bus.ui;

import com.google.android.material.tabs.TabLayout;

import app.helpers.AppHelper;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final TourismFragment screen;

    TabSelectedListener(TourismFragment detailScreen) {
        screen = detailScreen;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pager page index equals the tab position, so both must list pages in the same order.
        screen.pager.setCurrentItem(tab.getPosition());
        AppHelper.hideKeyboard(screen.getActivity());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
