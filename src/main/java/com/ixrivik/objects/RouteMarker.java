/*
 * Holds marker data for a point on a route: coordinates, title, snippet, order, bearing and id.
 * The implicit no-argument constructor leaves every field at its default, so callers fill the
 * fields through setters. toMarkerOptions uses only the title and snippet plus a caller-given
 * position and icon. The stored coordinates and bearing are for callers to read.
 */
package com.ixrivik.objects;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class RouteMarker {

    private double longitude;
    private double latitude;
    private String title;
    private int order;
    private double bearing;
    private int id;
    private String snippet;

    /**
     * Places the marker at centerLocation rather than the stored coordinates and applies no
     * rotation from bearing.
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

    public void setOrder(int order) {
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getBearing() {
        return bearing;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }
}
