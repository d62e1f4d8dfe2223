package com.ixrivik.objects;

/**
 * One stop of a bus route as the map draws it. id is the station id, and type is the name of the
 * route's kind, such as "TRONCAL" or "ALIMENTADOR".
 */
public class RouteStop {
    private int id;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private String type;

    public RouteStop(int id, String name, String address, double latitude, double longitude, String type) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }
}
