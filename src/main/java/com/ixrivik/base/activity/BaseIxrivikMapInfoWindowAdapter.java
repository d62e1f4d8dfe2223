/*
 * Draws the map's marker info windows from each marker's title and snippet. getInfoWindow always
 * returns a freshly inflated view, so the map uses that whole frame rather than getInfoContents.
 */
package com.ixrivik.base.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

class BaseIxrivikMapInfoWindowAdapter
implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
    final BaseIxrivikMap map;

    BaseIxrivikMapInfoWindowAdapter(BaseIxrivikMap map) {
        this.map = map;
    }

    /**
     * Inflates a new view on every call. The title is parsed as HTML, and the snippet is shown as
     * plain text.
     */
    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        // With a null parent, the root's layout params from the XML are not applied.
        View view = this.map.getLayoutInflater().inflate(LayoutRes.custom_info_window_path, null);
        TextView textView = (TextView)view.findViewById(ViewIds.customTitlePath);
        // Tags in the title, such as bold, are rendered as styling.
        textView.setText(Html.fromHtml(marker.getTitle()));
        TextView textView2 = (TextView)view.findViewById(ViewIds.customSnippetPath);
        textView2.setText(marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        // Null here leaves the window entirely to getInfoWindow's view.
        return null;
    }
}
