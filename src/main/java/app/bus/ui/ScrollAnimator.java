/*
 * Moves the stations screen's toolbar, and its tab bar when there is one, in step with list
 * scrolling through the three HidingScrollListener callbacks. Both bars are read through the load
 * task's fragment each time.
 */
package app.bus.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.helpers.HidingScrollListener;

class ScrollAnimator extends HidingScrollListener {
    final StationsFragment.StationLoadTask holder;

    ScrollAnimator(StationsFragment.StationLoadTask staitonLoadTask, Context context) {
        super(context);
        holder = staitonLoadTask;
    }

    @Override
    public void onOffsetChanged(int i) {
        ViewGroup group = holder.fragment.toolbar;
        // The offset is applied negated, so an offset of 40 shifts the toolbar 40 px up.
        group.setTranslationY(-i);
        // Screens without tabs leave tabLayout null, so only the toolbar moves.
        if (holder.fragment.tabLayout != null) {
            holder.fragment.tabLayout.setTranslationY(-i);
        }
    }

    @Override
    public void onShow() {
        holder.fragment.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        if (holder.fragment.tabLayout != null) {
            holder.fragment.tabLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        }
    }

    @Override
    public void onHide() {
        // Hiding shifts both bars up by the status bar height with an accelerating curve. Showing
        // returns them to 0 with a decelerating curve.
        holder.fragment.toolbar.animate().translationY(-holder.fragment.statusBarHeight).setInterpolator(new AccelerateInterpolator(2)).start();
        if (holder.fragment.tabLayout != null) {
            holder.fragment.tabLayout.animate().translationY(-holder.fragment.statusBarHeight).setInterpolator(new AccelerateInterpolator(2)).start();
        }
    }
}
