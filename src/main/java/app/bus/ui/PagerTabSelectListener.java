package app.bus.ui;

import com.google.android.material.tabs.TabLayout;

import app.helpers.AppHelper;

/**
 * Moves the pager to the tapped tab and hides the keyboard. Tab indexes must match pager page
 * indexes.
 */
class PagerTabSelectListener implements TabLayout.c_2 {
    final StationsFragment fragment;

    PagerTabSelectListener(StationsFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        fragment.pager.setCurrentItem(tab.c());
        AppHelper.hideKeyboard(fragment.f());
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
