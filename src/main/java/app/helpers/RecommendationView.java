package app.helpers;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.StringRes;

/**
 * One route of the results as a card: its title (the option and its totals), the share and "start
 * trip" buttons, then whatever is added below them (one InfoView per leg, the lines' list).
 */
public class RecommendationView extends LinearLayout {

    public final TextView titleView;
    public final Button shareButton;
    public final Button startTripButton;

    public RecommendationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = AdHelper.dpToPx(8.0F, context);
        setPadding(pad, pad, pad, pad);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, pad, 0, 0);
        setLayoutParams(params);
        setBackgroundColor(0xFFF5F5F5);

        titleView = new TextView(context);
        addView(titleView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        shareButton = new Button(context);
        shareButton.setText(StringRes.route_share);
        buttons.addView(shareButton);
        startTripButton = new Button(context);
        startTripButton.setText(StringRes.route_start_trip);
        buttons.addView(startTripButton);
        addView(buttons);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setShareClick(View.OnClickListener listener) {
        shareButton.setOnClickListener(listener);
    }

    public void setStartTripClick(View.OnClickListener listener) {
        startTripButton.setOnClickListener(listener);
    }
}
