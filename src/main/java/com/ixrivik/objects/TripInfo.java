/*
 * Holds one trip's data and lets it pass between Android components as a Parcelable or through
 * Java serialization. The data is origin and destination text, start and end locations, a
 * coordinate pair, distance, cost, counters, three flags and a list of Transport items. Android
 * rebuilds instances through CREATOR, which calls the protected Parcel constructor. That
 * constructor must read the fields in exactly the order writeToParcel writes them, because a
 * Parcel carries no field names. Otherwise the object is filled and read through setters and
 * getters that store and return values as given.
 */
package com.ixrivik.objects;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class TripInfo implements Serializable, Parcelable {

    /**
     * Android looks up this static field by name to recreate TripInfo objects from a Parcel; it
     * delegates to TripInfoCreator.
     */
    public static final Creator<TripInfo> CREATOR = new TripInfoCreator();
    String origin;
    String destination;
    int count;
    int status;
    int position;
    int index;
    String code;
    Location startLocation;
    Location endLocation;
    String label;
    String notes;
    /**
     * Stored by reference: setItems keeps the caller's list and getItems returns that same list,
     * so edits made through either change this object.
     */
    ArrayList<Transport> items;
    double latitude;
    double longitude;
    double distance;
    double cost;
    boolean enabled;
    boolean confirmed;
    boolean paid;

    /**
     * Reads back the stream from writeToParcel in the same order: three flag bytes, three strings,
     * four ints, two locations, two strings, the list, then four doubles. Moving or adding a field
     * here without the same change in writeToParcel shifts every later value.
     */
    protected TripInfo(Parcel in) {
        // Each flag comes from one byte, and any non-zero byte counts as true, matching the 1 or 0
        // written out.
        enabled = in.readByte() != 0;
        paid = in.readByte() != 0;
        confirmed = in.readByte() != 0;
        this.code = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.count = in.readInt();
        this.status = in.readInt();
        this.position = in.readInt();
        this.index = in.readInt();
        // The Location class loader lets the parcel instantiate the stored Location; a location
        // written as null comes back as null.
        this.startLocation = in.readParcelable(Location.class.getClassLoader());
        this.endLocation = in.readParcelable(Location.class.getClassLoader());
        this.notes = in.readString();
        this.label = in.readString();
        items = new ArrayList<>();
        // Transport's class loader is supplied so list elements of that type can be recreated.
        items = in.readArrayList(Transport.class.getClassLoader());
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.distance = in.readDouble();
        this.cost = in.readDouble();
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Transport> getItems() {
        return items;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    public String getNotes() {
        return notes;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDestination() {
        return destination;
    }

    public String getOrigin() {
        return origin;
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeByte((byte) (confirmed ? 1 : 0));
        dest.writeString(this.code);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeInt(this.count);
        dest.writeInt(this.status);
        dest.writeInt(this.position);
        dest.writeInt(this.index);
        dest.writeParcelable(this.startLocation, flags);
        dest.writeParcelable(this.endLocation, flags);
        dest.writeString(this.notes);
        dest.writeString(this.label);
        dest.writeList(this.items);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.cost);
    }

    public String getCode() {
        return code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStartLocation(Location startLocation) {
        this.startLocation = startLocation;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLabel() {
        return label;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getCost() {
        return cost;
    }

    public void setEndLocation(Location endLocation) {
        this.endLocation = endLocation;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getDistance() {
        return distance;
    }

    public void setItems(ArrayList<Transport> items) {
        this.items = items;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Leaves every field at its Java default, so items stays null and every number is 0 until the
     * setters run.
     */
    public TripInfo() {
    }
}
