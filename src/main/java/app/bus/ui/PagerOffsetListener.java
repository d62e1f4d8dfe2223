package app.bus.ui;

import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

/**
 * While the stations pager moves, the toolbar and tabs slide back to translation 0, so a bar the
 * list hid on scrolling comes back on the next page.
 */
class PagerOffsetListener implements ViewPager.OnPageChangeListener {
    final StationsFragment fragment;

    PagerOffsetListener(StationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.toolbar.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2)).start();
        fragment.tabLayout.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
