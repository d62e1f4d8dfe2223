// Stand-in for Google Maps' Polyline (the maps library needs the Play services app to run).
package com.google.android.gms.maps.model;

public final class Polyline {

    /** The map side of a polyline; GoogleMap's stand-in implements it. */
    public interface Host {
        void remove(Polyline polyline);
    }

    private final Host host;
    private final String id;
    private final float width;
    private final int color;

    public Polyline(Host host, String id, PolylineOptions options) {
        this.host = host;
        this.id = id;
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public String getId() {
        return id;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        host.remove(this);
    }
}
