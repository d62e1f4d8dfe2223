/*
 * Holds data about a stop. Two constructors fill different subsets: one takes seats and status,
 * the other takes coordinates. Fields a constructor leaves out keep Java defaults (0 or null).
 * Only code and count can change after construction.
 */
package com.ixrivik.objects;

public class Stop {

    private int order;

    private int stopId;

    private int zone;

    private int status;

    private int count;

    private int seats;

    private String code;

    private double lat;

    private double lng;

    public int getOrder() {
        return order;
    }

    public int getCount() {
        return count;
    }

    public double getLat() {
        return lat;
    }

    public int getSeats() {
        return seats;
    }

    public double getLng() {
        return lng;
    }

    public int getZone() {
        return zone;
    }

    public int getStatus() {
        return status;
    }

    public int getStopId() {
        return stopId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * With this constructor lat and lng stay 0.0 and count stays 0.
     */
    public Stop(int stopId, int order, int zone, int seats, int status) {
        this.stopId = stopId;
        this.order = order;
        this.zone = zone;
        this.seats = seats;
        this.status = status;
    }

    /**
     * With this constructor seats and status stay 0. The explicit count = 0 below matches the
     * default.
     */
    public Stop(int stopId, int order, int zone, double lat, double lng) {
        this.stopId = stopId;
        this.order = order;
        this.zone = zone;
        this.lat = lat;
        this.lng = lng;
        count = 0;
    }
}
