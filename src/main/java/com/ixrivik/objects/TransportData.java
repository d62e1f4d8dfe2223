package com.ixrivik.objects;

/**
 * Acts as a mutable data holder for one transport entry, with text fields (title, label, subtitle,
 * description, icon URL), numeric ids (transport type, segment, zone, stop index, travel id), a
 * selection flag and a position with a distance. No setter checks its input, so values are stored
 * exactly as given, and unset fields keep Java defaults.
 */
public class TransportData {

    private String title;

    private String label;

    private String description;

    private String iconUrl;

    private int transportType;

    private int segment;

    private int zoneId;

    private int stopIndex;

    private String subtitle;

    private int travelId;

    private boolean selected;

    /**
     * Latitude and longitude are kept as two separate doubles rather than a LatLng, and both are
     * 0.0 until set.
     */
    private double latitude;

    private double longitude;

    /**
     * Kept as a double, unlike the float distance of RoutePoint.
     */
    private double distance;

    /**
     * Only the selection flag is set explicitly. Every other field keeps its default (null, 0 or
     * 0.0) until its setter is called.
     */
    public TransportData() {
        selected = false;
    }

    public void setTravelId(int travelId) {
        this.travelId = travelId;
    }

    public void setStopIndex(int stopIndex) {
        this.stopIndex = stopIndex;
    }

    public double getDistance() {
        return distance;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getTravelId() {
        return travelId;
    }

    public int getStopIndex() {
        return stopIndex;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTransportType() {
        return transportType;
    }

    public int getZoneId() {
        return zoneId;
    }

    public int getSegment() {
        return segment;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
