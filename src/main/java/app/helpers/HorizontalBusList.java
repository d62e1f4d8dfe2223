/*
 * Lays out stop cards side by side in a view that scrolls sideways; addBus puts each
 * StopViewHolder's root view at the end of the row.
 */
package app.helpers;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The lines of a route side by side (one StopViewHolder card each), scrolling sideways.
 */
public class HorizontalBusList extends HorizontalScrollView {

    public final LinearLayout row;

    public HorizontalBusList(Context context) {
        super(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single direct child, so the cards go into row rather than
        // onto this view.
        addView(row);
    }

    public void addBus(StopViewHolder bus) {
        int margin = AdHelper.dpToPx(4.0F, bus.view.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        row.addView(bus.view, params);
    }
}
