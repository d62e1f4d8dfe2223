/*
 * Acts as the Parcelable.Creator for RoutePoint. It rebuilds a point through RoutePoint's Parcel
 * constructor and allocates typed arrays.
 */
package com.ixrivik.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class RoutePointCreator implements Parcelable.Creator<RoutePoint> {

    @Override
    public RoutePoint createFromParcel(Parcel source) {
        return new RoutePoint(source);
    }

    @Override
    public RoutePoint[] newArray(int size) {
        return new RoutePoint[size];
    }
}
