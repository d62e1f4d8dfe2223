/*
 * TabSetupTask attaches this to the pager for the tabbed app types. On any page scroll it slides
 * the fragment's toolbar and tab strip back to translationY 0 with a decelerating animation and
 * hides the keyboard. The fragment is reached through the task's getFragment; the other callbacks
 * do nothing.
 */
package app.bus.ui;

import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.helpers.AppHelper;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final RouteListFragment.TabSetupTask task;

    TabPageChangeListener(RouteListFragment.TabSetupTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        task.getFragment().toolbar.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2)).start();
        task.getFragment().tabLayout.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2)).start();
        AppHelper.hideKeyboard(task.getFragment().getActivity());
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
