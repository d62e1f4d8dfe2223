/*
 * Fires the owning TransportListView's layout-ready callback once, on the grid's first global
 * layout, then unregisters itself so later layout passes do not call it again.
 */
package com.ixrivik.objects;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TransportListView layout;

    LayoutReadyListener(TransportListView layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // transportListener must be set through setOnTransportListener before the first layout
        // pass.
        this.layout.transportListener.onLayoutReady();
        this.layout.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
