package app.bus.ui;

import com.google.android.material.tabs.TabLayout;

import app.helpers.AppHelper;

class TabSelectedListener implements TabLayout.c_2 {
    final DetailScreen screen;

    TabSelectedListener(DetailScreen detailScreen) {
        screen = detailScreen;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
        // Keeps the pager in step with the chosen tab and hides the keyboard.
        screen.pager.setCurrentItem(tab.c());
        AppHelper.hideKeyboard(screen.f());
    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }

    @Override
    public void c(TabLayout.f_2 tab) {

    }
}
