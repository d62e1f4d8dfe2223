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
    public View a(Marker marker) {
        View v = null;
        if(marker != null){
            v = map.getLayoutInflater().inflate(LayoutRes.custom_info_window_path, null);
            TextView customTitlePath = v.findViewById(ViewIds.customTitlePath);
            customTitlePath.setText(marker.e());
            // When marker.c() is null or empty, the second row is hidden rather than left blank.
            if (marker.c() != null && !marker.c().isEmpty()) {
                TextView customSnippetPath = v.findViewById(ViewIds.customSnippetPath);
                customSnippetPath.setText(marker.c());
            } else {
                v.findViewById(ViewIds.customSnippetPath).setVisibility(View.GONE);
            }
        }
        return v;
    }

    @Override
    public View b(Marker marker) {
        // Always null, because the method above provides the whole window.
        return null;
    }
}
