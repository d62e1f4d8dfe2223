/*
 * Slides the news toolbar with list scrolling. The container follows the scroll offset directly
 * while scrolling, then animates fully into view or up by topInset when the scroll listener
 * decides to show or hide it.
 */
package com.ixrivik.base.activity;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.helpers.HidingScrollListener;

class NewsSlideBehavior extends HidingScrollListener {
  final BaseIxrivikNews.NewsLoadTask owner;

  NewsSlideBehavior(BaseIxrivikNews.NewsLoadTask loadTask, Context context) {
    super(context);
    this.owner = loadTask;
  }

  @Override
  public void onOffsetChanged(int offset) {
    // Negated so a larger offset moves the toolbar further up.
    this.owner.owner.toolbarContainer.setTranslationY(-offset);
  }

  @Override
  public void onShow() {
    // Decelerates into place on show and accelerates away on hide, each with factor 2.
    this.owner.owner.toolbarContainer.animate().translationY(0.0f).setInterpolator(new DecelerateInterpolator(2.0f)).start();
  }

  @Override
  public void onHide() {
    this.owner.owner.toolbarContainer.animate().translationY(-this.owner.owner.topInset).setInterpolator(new AccelerateInterpolator(2.0f)).start();
  }
}
