/*
 * Gives every position in PlacesFragment's grid a span of 1, so each item fills one column cell.
 */
package app.bus.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class PlacesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PlacesFragment fragment;

    PlacesSpanSizeLookup(PlacesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
