/*
 * Drives toolbarContainer's vertical translation from HidingScrollListener callbacks, reading the
 * owner's toolbarHeight for the hidden position.
 */
package app.bus.ui;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.helpers.HidingScrollListener;

/**
 * Moves BaseHomeFragment's toolbar container in step with list scrolling.
 */
class ToolbarScrollListener extends HidingScrollListener {
    private final BaseHomeFragment owner;

    ToolbarScrollListener(BaseHomeFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onOffsetChanged(int offsetPx) {
        // Follows the offset directly: an offset of 40 px moves the container 40 px up.
        owner.toolbarContainer.setTranslationY(-offsetPx);
    }

    @Override
    public void onShow() {
        // Animates back to the resting position while decelerating; onHide animates to minus
        // toolbarHeight with acceleration, so the toolbar slides fully out of view.
        owner.toolbarContainer.animate().translationY(0).
                setInterpolator(new DecelerateInterpolator(2.0f)).start();
    }

    @Override
    public void onHide() {
        owner.toolbarContainer.animate().translationY(-owner.toolbarHeight).
                setInterpolator(new AccelerateInterpolator(2.0f)).start();
    }
}
