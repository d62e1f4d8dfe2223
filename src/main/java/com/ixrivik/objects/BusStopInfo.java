/*
 * Holds the data for one bus stop: id, order, rank, title, snippet, category, its own coordinates,
 * a second "origin" coordinate pair and a distance. It can turn that data into a Google Maps
 * MarkerOptions. The eleven-argument constructor fills every field at once. The no-argument
 * constructor leaves numbers at zero and strings null, so setters must fill them. Category, rank
 * and the origin pair have no setters, so only the full constructor can give them values.
 */
package com.ixrivik.objects;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class BusStopInfo {

    private int id;
    //paradas
    private int order;
    private int rank;

    private String title;
    private String snippet;
    private String category;
    //paradas
    private double longitude;
    private double latitude;
    private double originLatitude;
    private double originLongitude;
    private double distance;
    /**
     * Leaves every field at its Java default, so getters return 0, 0.0 or null until the matching
     * setter runs.
     */
    public BusStopInfo(){

    }
    /**
     * The marker is placed at the caller's centerLocation, not at the stored latitude/longitude;
     * only title and snippet come from this object. The caller supplies the icon.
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

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getOriginLatitude()
    {
        return originLatitude;
    }

    public double getLongitude()
    {
        return longitude;
    }
    public  double getOriginLongitude(){return originLongitude;}
    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Argument order matters because most parameters share a type: latitude comes before longitude
     * for both pairs. Swapping them still compiles but moves the stop.
     */
    public BusStopInfo(int _id, String _title, String _snippet, String _category, int _order,
                       double _latitude, double _longitude, double _originLatitude, double _originLongitude, int _rank, double _distance)
    {
        id = _id;
        title = _title;
        snippet = _snippet;
        category = _category;
        order = _order;
        latitude = _latitude;
        longitude = _longitude;
        originLatitude = _originLatitude;
        originLongitude = _originLongitude;
        rank = _rank;
        distance = _distance;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getDistance() {
        return distance;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getCategory() {
        return category;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
