/*
 * Moves the stations screen's toolbar as HidingScrollListener reports list scrolling: it follows
 * the scroll offset directly, then settles it shown or hidden with an animation.
 */
package com.ixrivik.base.activity;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.helpers.HidingScrollListener;

class TroncalStationsToolbarAnimator extends HidingScrollListener {
    final BaseIxrivikTroncalStations.LoadStationsTask stationsActivity;

    TroncalStationsToolbarAnimator(BaseIxrivikTroncalStations.LoadStationsTask loadStationsTask, Context context) {
        super(context);
        stationsActivity = loadStationsTask;
    }

    @Override
    public void onOffsetChanged(int offset) {
        // The offset is negated so the toolbar slides up as the list scrolls; offset 40 gives
        // translationY -40.
        stationsActivity.activity.toolbar.setTranslationY(-offset);
    }

    @Override
    public void onShow() {
        // Showing returns the toolbar to translationY 0, slowing at the end with a decelerate
        // factor of 2.
        stationsActivity.activity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    @Override
    public void onHide() {
        // Hiding moves the toolbar up by topPadding pixels, speeding up with an accelerate factor
        // of 2.
        stationsActivity.activity.toolbar.animate().translationY(-stationsActivity.activity.topPadding).setInterpolator(new AccelerateInterpolator(2)).start();
    }
}
