/*
 * Resets the owner's bars while the StationListFragment pager is being swiped: the toolbar and tab
 * strip animate back to their laid-out position and the soft keyboard is hidden. Page selection
 * and scroll-state changes do nothing.
 */
package app.bus.ui;

import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.helpers.AppHelper;

class PageChangeListener2 implements ViewPager.OnPageChangeListener {
    // region Variables
    final StationListFragment owner;
    // endregion

    // region OnPageChangeListener members
    PageChangeListener2(StationListFragment ownerRef) {
        super();
        this.owner = ownerRef;
    }
    // endregion

    // region OnPageChangeListener members
    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll callback, so the animations restart many times during one swipe.
        // translationY(0) returns each bar to its laid-out position whatever offset it had, and
        // DecelerateInterpolator(2) makes it slow down sharply near the end.
        owner.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        owner.tabLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        AppHelper.hideKeyboard(owner.getActivity());

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    // endregion
}
