/*
 * Sizes cells in BaseHomeFragment's home grid by the owner's appId. Each appId has one or two
 * fixed positions that take two spans; otherwise TransportOption items take one span and any other
 * item fills the whole row with spanCount.
 */
package app.bus.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixrivik.objects.TransportOption;

import java.util.ArrayList;

class StationSpanLookup extends
        GridLayoutManager.SpanSizeLookup {
    /**
     * Items backing the grid, indexed by adapter position; n must be a valid index since each
     * branch calls get(n) first.
     */
    private final ArrayList items;
    private final BaseHomeFragment owner;
    private final int spanCount;
    StationSpanLookup(BaseHomeFragment h, ArrayList
            list, int sc) {
        this.owner = h;
        this.items = list;
        this.spanCount = sc;
    }

    @Override
    public int getSpanSize
            (int n) {
        if (owner.appId == 1) {
            Object o = items.get(n);
            // The position check comes before the type check, so position 1 or 10 takes two spans
            // even when it holds a TransportOption.
            if (n == 1 || n == 10) {
                return 2;
            }
            if (o instanceof TransportOption) {
                return 1;
            }
            return spanCount;
        } else if (owner.appId == 2 || owner.appId == 4) {
            Object o = items.get(n);
            if (n == 1) {
                return 2;
            }
            if (o instanceof TransportOption) {
                return 1;
            }
            return spanCount;
        } else if (owner.appId == 3) {
            Object o = items.get(n);
            if (n == 0) {
                return 2;
            }
            if (o instanceof TransportOption) {
                return 1;
            }
            return spanCount;
        } else {
            // Any appId other than 1 to 4 uses positions 1 and 8. Example: position 8 takes 2, a
            // TransportOption at 5 takes 1, and a non-option item at 0 takes spanCount.
            Object o = items.get(n);
            if (n == 1 || n == 8) {
                return 2;
            }
            if (o instanceof TransportOption) {
                return 1;
            }
            return spanCount;
        }
    }
}
