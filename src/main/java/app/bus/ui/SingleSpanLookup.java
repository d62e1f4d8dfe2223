/*
 * Span lookup for StationListFragment3's grid that gives every position exactly one span, whatever
 * its item.
 */
package app.bus.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    private final StationListFragment3 owner;

    SingleSpanLookup
            (StationListFragment3 o) {
        this.owner = o;
    }

    @Override
    public int getSpanSize(int n) {
        return 1;
    }
}
