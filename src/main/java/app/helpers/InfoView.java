package app.helpers;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One leg of a route: a strip in the line's colour (grey for walking) beside the leg's text, whose
 * station names may be links (spans) to the station screen.
 */
public class InfoView extends LinearLayout {

    public final TextView textView;

    public InfoView(Context context, CharSequence text, int color) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = AdHelper.dpToPx(4.0F, context);
        setPadding(0, pad, 0, pad);

        android.view.View strip = new android.view.View(context);
        strip.setBackgroundColor(color);
        LayoutParams stripParams = new LayoutParams(AdHelper.dpToPx(4.0F, context), LayoutParams.MATCH_PARENT);
        stripParams.setMargins(0, 0, pad * 2, 0);
        addView(strip, stripParams);

        textView = new TextView(context);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
