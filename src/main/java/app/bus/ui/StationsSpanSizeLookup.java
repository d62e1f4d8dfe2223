/*
 * Gives every position in StationsFragment's grid a span of 1, so each item fills one column cell.
 */
package app.bus.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class StationsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final StationsFragment fragment;

    StationsSpanSizeLookup(StationsFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
