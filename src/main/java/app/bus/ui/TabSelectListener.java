package app.bus.ui;

import com.google.android.material.tabs.TabLayout;

import app.helpers.AppHelper;

/**
 * Moves the pager to the tapped tab and hides the keyboard. Swipe-to-tab sync comes from
 * TabLayoutOnPageChangeListener.
 */
class TabSelectListener implements TabLayout.c_2 {
    final RouteListFragment.TabSetupTask task;

    TabSelectListener(RouteListFragment.TabSetupTask task) {
        super();
        this.task = task;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        task.getFragment().viewPager.setCurrentItem(tab.c());
        AppHelper.hideKeyboard(task.getFragment().f());
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
