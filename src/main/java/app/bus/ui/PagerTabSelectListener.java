/*
 * Keeps StationsFragment's pager in step with its tabs: picking a tab moves the pager to that
 * position and hides the keyboard. Unselect and reselect do nothing.
 */
package app.bus.ui;

import com.google.android.material.tabs.TabLayout;

import app.helpers.AppHelper;

class PagerTabSelectListener implements TabLayout.OnTabSelectedListener {
    final StationsFragment fragment;

    PagerTabSelectListener(StationsFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.pager.setCurrentItem(tab.getPosition());
        AppHelper.hideKeyboard(fragment.getActivity());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
