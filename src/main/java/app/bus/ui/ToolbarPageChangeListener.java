/*
 * TabSetupTask adds this whenever a viewPager exists. On each page scroll it animates the toolbar
 * and tab strip back to translationY 0, like TabPageChangeListener but without hiding the
 * keyboard. Selection and scroll-state changes are ignored.
 */
package app.bus.ui;

import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

class ToolbarPageChangeListener implements ViewPager.OnPageChangeListener {
    final RouteListFragment.TabSetupTask task;

    ToolbarPageChangeListener(RouteListFragment.TabSetupTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        task.getFragment().toolbar.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2)).start();
        task.getFragment().tabLayout.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
