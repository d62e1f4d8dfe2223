/*
 * Serializable named and addressed map point that converts to a Maps LatLng, an Android Location,
 * or a JSON string that the String constructor reads back; every field stays mutable through
 * setters.
 */
package com.ixrivik.objects;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Place implements Serializable {

    private String name;
    private String address;
    private double latitude;

    private double longitude;

    public Place(String name, String address, double latitude, double longitude){
        super();
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Uses exact == on both doubles, so a LatLng that differs from the stored coordinates in any
     * bit is not at this place.
     */
    public boolean isAt(LatLng pos){
        return (latitude==pos.latitude && longitude==pos.longitude);
    }

    public LatLng toLatLng(){
        return new LatLng(latitude,longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public Location toLocation() {
        // The Location gets a fixed provider string, and only its latitude and longitude are set.
        Location loc = new Location("LOC_PLACE");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        return loc;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * Built by concatenation: text fields are escaped with JSONObject.quote and numbers use Java's
     * double formatting.
     */
    public String toJson(){
        String jsonHistory="{\"name\":"+JSONObject.quote(getName())+",";
        jsonHistory+= "\"address\":"+JSONObject.quote(getAddress())+",\"latitude\":"+getLatitude()+",\"longitude\":"+getLongitude()+"}";
        return jsonHistory;
    }

    public String getAddress() {
        return address;
    }

    public void setName(String name){
        this.name=name;
    }

    public void setAddress(String address){
        this.address=address;
    }

    /**
     * On malformed JSON or a missing key, the error is printed and swallowed, so fields read
     * before the failure keep their values and the rest stay null or 0.0.
     */
    public Place(String json){
        try {
            JSONObject placeObject = new JSONObject(json);
            name = placeObject.getString("name");
            address = placeObject.getString("address");
            latitude = placeObject.getDouble("latitude");
            longitude = placeObject.getDouble("longitude");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
