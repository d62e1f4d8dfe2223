/*
 * On any page scroll of StationsFragment's pager, slides the toolbar and tab strip back to
 * translationY 0 with a decelerating animation, then hides the keyboard. Page selection and
 * scroll-state changes are ignored.
 */
package app.bus.ui;

import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.helpers.AppHelper;

class PagerScrollListener implements ViewPager.OnPageChangeListener {
    final StationsFragment fragment;

    PagerScrollListener(StationsFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        fragment.toolbar.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2)).start();
        fragment.tabLayout.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2)).start();
        AppHelper.hideKeyboard(fragment.getActivity());
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
