/*
 * Moves the troncal screen's toolbar with list scrolling: it follows the scroll offset directly,
 * and slides fully in or out when HidingScrollListener reports show or hide.
 */
package com.ixrivik.base.activity;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import app.helpers.HidingScrollListener;

class TroncalHeaderSlider extends HidingScrollListener {

    final BaseIxrivikTroncal.LoadTroncalsTask adapter;

    TroncalHeaderSlider(BaseIxrivikTroncal.LoadTroncalsTask adapter, Context context){
        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onOffsetChanged(int offset) {
        adapter.troncal.toolbar.setTranslationY(-offset);
    }

    @Override
    public void onShow() {
        adapter.troncal.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    @Override
    public void onHide() {
        // Hiding moves the toolbar up by topPadding with acceleration, the mirror of the
        // decelerating return to 0 in onShow.
        adapter.troncal.toolbar.animate().translationY(-adapter.troncal.topPadding)
                .setInterpolator(new AccelerateInterpolator(2)).start();
    }
}
