package app.helpers;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one bus stop in a trip leg, built in code: a coloured card holding the bus name, then
 * the wagon and the route texts below it. view is the root to add to a layout.
 */
public class StopViewHolder {

    public final LinearLayout view;
    public final LinearLayout card;
    public final TextView busNameLabel;
    public final TextView wagonLabel;
    public final TextView routeLabel;

    public StopViewHolder(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        card = new LinearLayout(context);
        busNameLabel = new TextView(context);
        card.addView(busNameLabel);
        wagonLabel = new TextView(context);
        routeLabel = new TextView(context);
        view.addView(card);
        view.addView(wagonLabel);
        view.addView(routeLabel);
    }
}
