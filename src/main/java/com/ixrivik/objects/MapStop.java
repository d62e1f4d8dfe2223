/*
 * Holds a map stop's index, title, snippet and coordinates, all fixed at construction with no
 * setters. toMarkerOptions builds a Google Maps marker from the title and snippet.
 */
package com.ixrivik.objects;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapStop {

    private String snippet;
    private double latitude;
    private double longitude;
    private String title;
    private int index;

    public MapStop(int index, String title, String snippet, double latitude, double longitude) {
        this.index = index;
        this.title = title;
        this.snippet = snippet;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Positions the marker at the given centerLocation rather than this stop's stored
     * latitude/longitude, so the caller decides where it appears.
     */
    public MarkerOptions toMarkerOptions(LatLng centerLocation, BitmapDescriptor image)
    {
        MarkerOptions marker = new MarkerOptions();
        marker.position(centerLocation);
        marker.title(title);
        marker.snippet(snippet);
        marker.icon(image);
        return marker;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
