/*
 * Supplies marker info windows: returning null from getInfoWindow keeps the default window frame,
 * and getInfoContents fills it with an inflated layout.
 */
package com.ixrivik.base.activity;

import android.view.View;
import android.widget.TextView;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final MapListenerRegistrar registrar;

    MarkerInfoWindowAdapter(MapListenerRegistrar registrar){
        this.registrar = registrar;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A fresh view is inflated on each call, with no parent, and only the marker's title and
        // snippet are copied into its two text views.
        View customView = registrar.map.getLayoutInflater().inflate(LayoutRes.custom_info_window, null);

        TextView title = (TextView) customView.findViewById(ViewIds.customTitle);
        title.setText(marker.getTitle());
        TextView snippet = (TextView) customView.findViewById(ViewIds.customSnippet);
        snippet.setText(marker.getSnippet());

        return customView;
    }
}
