/*
 * TabSetupTask sets this on the tab strip. Picking a tab moves the fragment's pager to the same
 * position and hides the keyboard. Unselect and reselect do nothing.
 */
package app.bus.ui;

import com.google.android.material.tabs.TabLayout;

import app.helpers.AppHelper;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final RouteListFragment.TabSetupTask task;

    TabSelectListener(RouteListFragment.TabSetupTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        task.getFragment().viewPager.setCurrentItem(tab.getPosition());
        AppHelper.hideKeyboard(task.getFragment().getActivity());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
