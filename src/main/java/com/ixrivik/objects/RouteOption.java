/*
 * Holds a route option as an id, a name, a label and an optional detail. No setters exist, so
 * values are fixed at construction.
 */
package com.ixrivik.objects;

public class RouteOption {

    private int id;

    private String name;

    private String label;

    /**
     * Stays null when the three-argument constructor is used.
     */
    private String detail;

    public RouteOption(int id, String name, String label) {
        this.id = id;
        this.name = name;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public RouteOption(int id, String name, String label, String detail) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.detail = detail;
    }
}
