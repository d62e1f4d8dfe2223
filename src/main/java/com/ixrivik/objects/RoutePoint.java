/*
 * Represents a Parcelable route point with a name, an address, a LatLng position, an int type and
 * a float distance. TravelProgressView reads distance as the cumulative distance along the route,
 * takes the last point's distance as the total, and draws a change pin for points of type 6.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.ixrivik.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class RoutePoint implements Parcelable {

    private String name;

    private String address;

    private LatLng position;

    private int type;

    /**
     * This distance is cumulative along the route, so the last point in a route list holds the
     * route's total.
     */
    private float distance;

    public RoutePoint(String name, String address, LatLng position, int type, float distance) {
        this.name = name;
        this.address = address;
        this.position = position;
        this.type = type;
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (name, address, position, type, distance) must match the read order in
     * RoutePoint(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(position, flags);
        dest.writeInt(type);
        dest.writeFloat(distance);
    }

    public static final Parcelable.Creator<RoutePoint> CREATOR = new RoutePointCreator();

    /**
     * RoutePointCreator calls this constructor. It reads the fields in the order writeToParcel
     * wrote them.
     */
    protected RoutePoint(Parcel in) {
        name = in.readString();
        address = in.readString();
        // LatLng's class loader is passed so the nested Parcelable can be rebuilt.
        position = in.readParcelable(LatLng.class.getClassLoader());
        type = in.readInt();
        distance = in.readFloat();
    }
}
