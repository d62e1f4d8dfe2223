/*
 * Shows transports in a grid inflated into this LinearLayout. showTransports sets the adapter,
 * picks the column count from the screen width in 80dp cells capped at the number of items, and
 * registers a LayoutReadyListener that calls the OnLayoutReadyListener once the grid is laid out.
 * The caller must assign the public display field, and should set the layout listener, before
 * calling showTransports.
 */
package com.ixrivik.objects;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import java.util.ArrayList;

public class TransportListView extends LinearLayout {

    /**
     * Package-private so that LayoutReadyListener can call it.
     */
    OnLayoutReadyListener transportListener;

    private Context context;

    public GridView gridView;

    /**
     * This class never assigns display, and showTransports reads it, so the caller must assign it
     * first.
     */
    public Display display;

    private int columnCount;

    public TransportListView(Context context) {
        super(context);
        this.context = context;
        inflateLayout(context);
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setOnTransportListener(OnLayoutReadyListener listener) {
        this.transportListener = listener;
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.transports_layout, this);
        gridView = findViewById(ViewIds.gridView);
    }

    public void showTransports(ArrayList<Transport> transports) {
        TransportAdapter adapter = new TransportAdapter(this.context, transports);
        gridView.setAdapter(adapter);
        Point size = new Point();
        display.getSize(size);

        // For example, a screen 1080 px wide at density 3.0 gives 80dp = 240 px, and 1080 / 240 =
        // 4.5 truncates to 4 columns.
        columnCount =
                (int)(size.x /
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, this.context.getResources().getDisplayMetrics()));

        // With fewer items than fit, the grid uses one column per item. For example, 3 transports
        // on that screen give 3 columns, and 6 give 4.
        if (transports.size() > columnCount) {
            gridView.setNumColumns(columnCount);
        } else {
            gridView.setNumColumns(transports.size());
        }

        // A new listener is added on each call. Each listener removes itself after its first
        // layout callback.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }
}
