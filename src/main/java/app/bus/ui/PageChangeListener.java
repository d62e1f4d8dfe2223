/*
 * Keeps the tourism screen's toolbar and tabs fully shown and the keyboard hidden while the user
 * swipes between pages.
 */
package app.bus.ui;

import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.helpers.AppHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TourismFragment screen;

    PageChangeListener(TourismFragment detailScreen) {
        screen = detailScreen;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll frame, so both bars animate back to translation 0 even if a
        // list scroll had pushed them up.
        screen.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        screen.tabLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        AppHelper.hideKeyboard(screen.getActivity());
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
