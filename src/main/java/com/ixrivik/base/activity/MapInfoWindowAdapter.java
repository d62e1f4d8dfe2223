/*
 * Builds the whole info window for a marker from custom_info_window_path, with the title on one
 * row and the snippet on a second.
 */
package com.ixrivik.base.activity;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final BaseIxrivikMap map;

    MapInfoWindowAdapter(BaseIxrivikMap map) {
        this.map = map;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A null marker returns null. getInfoContents also returns null, so the map then falls
        // back to its default window.
        View v = null;
        if(marker != null){
            // A fresh view is inflated on each call, so a snippet row hidden for one marker does
            // not stay hidden for the next.
            v = map.getLayoutInflater().inflate(LayoutRes.custom_info_window_path, null);
            TextView customTitlePath = v.findViewById(ViewIds.customTitlePath);
            customTitlePath.setText(marker.getTitle());
            // When the snippet is null or empty, the second row is hidden rather than left blank.
            if (marker.getSnippet() != null && !marker.getSnippet().isEmpty()) {
                TextView customSnippetPath = v.findViewById(ViewIds.customSnippetPath);
                customSnippetPath.setText(marker.getSnippet());
            } else {
                v.findViewById(ViewIds.customSnippetPath).setVisibility(View.GONE);
            }
        }
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
