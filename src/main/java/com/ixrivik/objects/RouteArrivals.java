package com.ixrivik.objects;

import java.util.HashMap;

/**
 * The coming buses of one route: arrivals maps a bus's distance in metres to the stops it still
 * has to make, or -1 when it is diverted and -2 when it does not stop. id is the route id that the
 * route rows carry as getId().
 */
public class RouteArrivals {
    private int id;
    private HashMap<Integer, Integer> arrivals;

    public RouteArrivals(int id, HashMap<Integer, Integer> arrivals) {
        this.id = id;
        this.arrivals = arrivals;
    }

    public int getId() {
        return id;
    }

    public HashMap<Integer, Integer> getArrivals() {
        return arrivals;
    }
}
