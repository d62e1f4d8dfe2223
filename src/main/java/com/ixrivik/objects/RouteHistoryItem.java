/*
 * Records one searched trip and keeps a recent-trips list in the default SharedPreferences as one
 * JSON string of the form {"history":[...]} under a single key. A trip holds its texts, optional
 * locations, station numbers, agency and creation time. toJson and the String constructor convert
 * a single entry, while loadHistory, saveToHistory, addToHistory and clearHistory read or rewrite
 * the whole string on each call. isSameRoute decides which stored entry a newer one replaces, and
 * entries are kept oldest first.
 */
package com.ixrivik.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteHistoryItem {
    private String startText;
    private String endText;
    private Location startLocation;
    private Location endLocation;
    private int startStation;
    private int endStation;
    private String date;

    private String agency;

    public RouteHistoryItem(String startText, String endText, Location startLocation, Location endLocation, int startStation, int endStation, String agency){
        super();
        this.startText=startText;
        this.endText = endText;
        this.startLocation=startLocation;
        this.endLocation=endLocation;
        this.startStation = startStation;
        this.endStation = endStation;
        // The timestamp is taken at construction to the minute, in the default time zone.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        this.date=simpleDateFormat.format(date);
        this.agency=agency;
    }

    public String getAgency(){
        return agency;
    }

    public String getDate(){
        return date;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public int getEndStation() {
        return endStation;
    }

    public String getEndText() {
        return endText;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    public int getStartStation() {
        return startStation;
    }

    public String getStartText() {
        return startText;
    }

    public String toJson(){
        // The date is wrapped in plain quotes without escaping; a date made by the constructor
        // holds only digits, slashes, a space and a colon.
        String jsonHistory="{\"date\":\""+getDate()+"\",";
        jsonHistory+="\"startText\":"+JSONObject.quote(getStartText())+",";
        jsonHistory+="\"endText\":"+JSONObject.quote(getEndText())+",";
        jsonHistory+="\"startLocation\":[";
        // A missing location is written as [0,0], which the String constructor turns back into
        // null.
        jsonHistory+= getStartLocation()!= null ?(getStartLocation().getLatitude()+","+getStartLocation().getLongitude()+"]," ):"0,0],";
        jsonHistory+="\"endLocation\":[";
        jsonHistory+= getEndLocation()!= null ?(getEndLocation().getLatitude()+","+getEndLocation().getLongitude()+"]," ):"0,0],";
        jsonHistory+="\"startStation\":"+getStartStation()+",";
        jsonHistory+="\"endStation\":"+getEndStation()+",";
        jsonHistory+="\"agency\":"+JSONObject.quote(getAgency());
        jsonHistory+="}";
        return jsonHistory;
    }

    /**
     * Drops the first stored entry that isSameRoute matches with item and writes the rest back;
     * item itself is not added, and with nothing stored the empty string is written again.
     */
    public static void addToHistory(Context context, RouteHistoryItem item){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        String history = preferences.getString("hisrtoryRoute","");

        String jsonList="";
        if(!history.isEmpty()) {
            ArrayList<RouteHistoryItem> list = loadHistory(context);

            // removeIndex stops at the match, or reaches list.size() when nothing matches, which
            // the size check turns into no removal: three entries with a match at index 1 give 1,
            // and no match gives 3.
            int removeIndex=0;
            for (RouteHistoryItem letRouteHistoryItem : list) {
                if(RouteHistoryItem.isSameRoute(item,letRouteHistoryItem)){
                    break;
                }
                removeIndex++;
            }

            if(list.size()>removeIndex) {
                list.remove(removeIndex);
            }

            jsonList += "{\"history\":[";
            // The flag is false only before the first entry, so commas go between entries, and an
            // emptied list becomes {"history":[]}.
            boolean isFirst=false;

            for (RouteHistoryItem letRouteHistoryItem : list) {
                if(!isFirst){
                    jsonList+=letRouteHistoryItem.toJson();
                    isFirst=true;
                    continue;
                }
                jsonList+=","+letRouteHistoryItem.toJson();
            }
            jsonList+="]}";
        }

        editor.putString("hisrtoryRoute",jsonList);
        editor.apply();
    }


    /**
     * Returns the stored entries oldest first; if nothing is stored, or the stored string cannot
     * be parsed, the error is printed and the list comes back empty.
     */
    public static ArrayList<RouteHistoryItem> loadHistory(Context context){
        ArrayList<RouteHistoryItem> list = new ArrayList<>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonList = preferences.getString("hisrtoryRoute", "");
        if (!jsonList.isEmpty()) {
            try {
                JSONArray array = new JSONObject(jsonList).getJSONArray("history");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is turned back into text and parsed by the String constructor,
                    // which swallows its own errors, so a bad entry gives a partly filled item
                    // instead of ending the loop.
                    list.add(new RouteHistoryItem(array.get(i).toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Adds this item as the newest entry, first removing any entry that isSameRoute matches, so a
     * repeated trip moves to the end with a fresh date.
     */
    public void saveToHistory(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        String jsonList = preferences.getString("hisrtoryRoute","");
        ArrayList<RouteHistoryItem> list;
        String jsonHistory = "{\"history\":[";
        if(!jsonList.isEmpty()) {

            try {
                JSONArray array = new JSONObject(jsonList).getJSONArray("history");
                list = new ArrayList<>();
                for(int i = 0; i<array.length(); i++){
                    list.add(new RouteHistoryItem(array.get(i).toString()));

                }

                int removeIndex=0;
                boolean contains=false;
                for (RouteHistoryItem letRouteHistoryItem : list) {
                    if(RouteHistoryItem.isSameRoute(this,letRouteHistoryItem)){
                        contains=true;
                        break;
                    }
                    removeIndex++;
                }

                if(contains) {
                    list.remove(removeIndex);
                }
                list.add(this);

                // With 9 entries stored, a new distinct trip makes 10 and the oldest at index 0 is
                // dropped, leaving 9.
                if(list.size()==10){
                    list.remove(0);
                }
                boolean modified = false;
                    for (RouteHistoryItem letRouteHistoryItem : list) {
                        if(!modified){
                            jsonHistory+=letRouteHistoryItem.toJson();
                            modified=true;
                            continue;
                        }
                        jsonHistory+=","+letRouteHistoryItem.toJson();
                    }
                jsonList = jsonHistory+"]}";

            } catch (JSONException e) {
                // the stored history is written back unchanged
                e.printStackTrace();
            }
        }else{
            // With nothing stored yet, the history starts as a one-entry list.
            jsonHistory += toJson();
            jsonList = jsonHistory+"]}";
        }
        editor.putString("hisrtoryRoute",jsonList);
        editor.apply();
    }

    /**
     * Missing text fields become empty strings and missing stations become 0, but a missing
     * location array throws and leaves every field after it unset.
     */
    public RouteHistoryItem(String json){
        try {
            JSONObject routeObject = new JSONObject(json);
            date= routeObject.optString("date");
            startText = routeObject.optString("startText");
            endText = routeObject.optString("endText");
            JSONArray locationJSON = routeObject.getJSONArray("startLocation");

            // A pair with either coordinate exactly 0 comes back as null, including the [0,0] that
            // toJson writes for a missing location.
            if(locationJSON.getDouble(0) != 0 && locationJSON.getDouble(1) != 0) {
                startLocation = new Location("LOC");
                startLocation.setLatitude(locationJSON.getDouble(0));
                startLocation.setLongitude(locationJSON.getDouble(1));
            }else{
                startLocation = null;
            }

            locationJSON = routeObject.getJSONArray("endLocation");
            if(locationJSON.getDouble(0)!=0 && locationJSON.getDouble(1)!=0) {
                endLocation = new Location("LOC");
                endLocation.setLatitude(locationJSON.getDouble(0));
                endLocation.setLongitude(locationJSON.getDouble(1));
            }else{
                endLocation = null;
            }
            startStation = routeObject.optInt("startStation");
            endStation = routeObject.optInt("endStation");
            agency = routeObject.optString("agency");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the empty string, which every reader here treats as no history.
     */
    public static void clearHistory(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hisrtoryRoute","");

        editor.apply();
    }

    /**
     * Entries match when both are non-null, their texts and stations are equal, and, at each end,
     * the coordinates agree wherever a location exists and the text is not a current-location
     * label; two trips starting at that label from different coordinates still match.
     */
    public static boolean isSameRoute(RouteHistoryItem route1, RouteHistoryItem route2){
        if(route1 == null || route2 == null
                || !route1.startText.equals(route2.startText)
                || !route1.endText.equals(route2.endText) ) {
            return false;
        }
        // positions are not compared when both ends are the user's current location
        if((route1.startLocation != null || route2.startLocation != null)
                && (route1.startText.compareTo("Tu ubicación")!=0 && route1.startText.compareTo("Your location")!=0
                || route2.startText.compareTo("Tu ubicación")!=0 && route2.startText.compareTo("Your location")!=0)
                &&(route1.startLocation==null ||
                route2.startLocation ==null ||
                route1.startLocation.getLatitude() != route2.startLocation.getLatitude() ||
                route1.startLocation.getLongitude() != route2.startLocation.getLongitude())
                ){
            // Since the texts are already equal, the label tests reduce to whether the shared
            // start text is one of the two current-location labels.
            return false;
        }
        // The same rule applies to the end text and end locations.
        if((route1.endLocation != null || route2.endLocation != null)
                && (route1.endText.compareTo("Tu ubicación")!=0 && route1.endText.compareTo("Your location")!=0
                || route2.endText.compareTo("Tu ubicación")!=0 && route2.endText.compareTo("Your location")!=0)
                &&(route1.endLocation==null ||
                route2.endLocation ==null ||
                route1.endLocation.getLatitude() != route2.endLocation.getLatitude() ||
                route1.endLocation.getLongitude() != route2.endLocation.getLongitude())

                ){
            return false;
        }
        return route1.startStation == route2.startStation && route1.endStation==route2.endStation;
    }
}
