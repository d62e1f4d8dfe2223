/*
 * Wraps the app's default SharedPreferences as typed getters and setters. It covers sign-in and
 * profile data, sync flags, purchase and no-ads state, saved places, route history and a backup
 * format. Reads return the stored value or a fixed default, so a missing key reads as false, "", 0
 * or -1; showRewardedAlert and isSyncPaymentPurchase default to true. Most writes use apply(),
 * which updates the in-memory map at once and writes to disk later, while setClear and setSyncDate
 * use commit(), which blocks. Saved places live as one JSON array string under "places": getPlaces
 * parses it, and appendPlace, replacePlace and removePlace rebuild the whole string from
 * Place.toJson.
 */
package com.ixrivik.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPreferences {

    private Context context;
    /**
     * Default shared preferences for the context, set once in the constructor and used by nearly
     * every method.
     */
    private SharedPreferences p;

    public UserPreferences(Context context){
        this.context=context;
        int appId = context.getResources().getIdentifier("appID", "integer", this.context.getPackageName());
        p = PreferenceManager.getDefaultSharedPreferences(this.context);
    }
    public boolean isSyncProfileToken(){
        return p.getBoolean("isSyncProfileToken",false);
    }
    public String getLinkImages(){
        return p.getString("link_images","");
    }
    public String getPhone(){
        return p.getString("phone","");
    }
    /**
     * An empty or missing "places" value gives an empty list. Each array element is turned back
     * into a string for the Place constructor. A JSONException ends the loop and returns the
     * places parsed so far.
     */
    public ArrayList<Place> getPlaces() {
        ArrayList<Place> places = new ArrayList<>();
        String p_places = p.getString("places","");
        if (!p_places.isEmpty()){
            try {
                JSONArray ary = new JSONArray(p_places);
                for (int i = 0; i < ary.length(); i++) {
                    JSONObject obj = ary.getJSONObject(i);
                    String placeJson = obj.toString();
                    Place place = new Place(placeJson);
                    places.add(place);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return places;
    }
    public boolean isPremium(){
        return p.getBoolean("isPremium",false);
    }
    public boolean isPremiumByHours(){
        return p.getBoolean("isPremiumByHours",false);
    }
    /**
     * -1 means no purchase date is stored; setPurchaseDate compares against this value.
     */
    public Long getPurchaseDate(){
        return  p.getLong("purchaseDate",-1);
    }
    public  String getOrderId(){
        return p.getString("orderId","");
    }
    public  String getProductId(){
        return p.getString("productId","");
    }
    public String getPurchaseToken(){
        return p.getString("purchaseToken","");
    }
    public  String getTransactionId(){
        return p.getString("transactionId","");
    }
    public boolean isPurchaseValidated(){
        return p.getBoolean("purchaseValidated",false);
    }
    /**
     * The default is true. setShowRewardedAlert(true) removes the key, so the default is what is
     * then read back.
     */
    public boolean isShowRewardedAlert(){return p.getBoolean("showRewardedAlert",true);}
    public String getTokenNotificationAndroid()
    {
        return p.getString("tokenNotificationAndroid", "");
    }
    public String getName(){
        return p.getString("name","");
    }
    /**
     * Builds a Place even when "workPlace" is missing, passing "" to its constructor. isWork() is
     * the flag buildBackupJson checks before reading this.
     */
    public Place getWorkPlace()
    {
        String placeJson = p.getString("workPlace", "");
        Place place = new Place(placeJson);
        return place;
    }

    public boolean isAuthenticated()
    {
        return p.getBoolean("isAuthenticated", false);
    }

    public boolean isClear()
    {
        return p.getBoolean("isClear", false);
    }
    public boolean isFirstHome()
    {
        return p.getBoolean("isFirstHome", false);
    }

    public boolean isFirstSelectTransportNew() {
        return p.getBoolean("isFirstSelectTransportNew", false);
    }

    public boolean isHome()
    {
        return p.getBoolean("isHome", false);
    }
    public boolean isNewUpdateImages(){
        return  p.getBoolean("newUpdateImages",false);
    }

    public boolean isWork()
    {
        return p.getBoolean("isWork", false);
    }

    // Clears the session, the user's profile data, favorites and purchase data
    public void logout()
    {
        // Resets the sign-in flags and profile strings and drops both favorites keys. Saved
        // places, home and work, history and sync flags stay as they are. Purchase keys are
        // removed by clearPurchaseData in a second, separate apply.
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putBoolean("isAuthenticated", false);
        p_editor.putBoolean("isAuthenticatedFB", false);
        p_editor.putBoolean("isAuthenticatedGPlus", false);
        p_editor.putBoolean("isAuthenticatedFirebase", false);
        p_editor.putBoolean("isAuthenticatedAnonymous", false);
        p_editor.putString("name", "");
        p_editor.putString("email", "");
        p_editor.putString("phone", "");
        p_editor.putString("imgUser", "");
        p_editor.remove("favorites");
        p_editor.remove("favorites_station");
        p_editor.apply();
        clearPurchaseData();
    }

    /**
     * Sets seven of the eight flags isProfileSynced checks. isSyncProfileToken is not among them,
     * so isProfileSynced stays false until setSyncProfileToken(true) is also called.
     */
    public void markProfileSynced()
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putBoolean("isSyncProfileNameEmail", true);
        p_editor.putBoolean("isFavoritesBuses", true);
        p_editor.putBoolean("isFavoritesStation", true);
        p_editor.putBoolean("isPlaces", true);
        p_editor.putBoolean("isHistory", true);
        p_editor.putBoolean("isPremiumFirebase", true);
        p_editor.putBoolean("isSyncProfileEmail", true);
        p_editor.apply();
    }

    //Metodos para el setting de las preferences
    public void setEmail(String _value)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("email", _value);
        p_editor.apply();
    }
    public void setClear(boolean _value)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putBoolean("isClear", _value);
        // commit() writes synchronously, so the flag is on disk when this returns, unlike the
        // apply()-based setters.
        p_editor.commit();
    }
    public void setFirstHome(boolean _value)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putBoolean("isFirstHome",_value);
        p_editor.apply();
    }

    public void setFirstSelectTransportNew(boolean _value) {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putBoolean("isFirstSelectTransportNew", _value);
        p_editor.apply();
    }
    /**
     * Returns new Date(0), the epoch, when nothing is stored or parsing fails. Parsing uses the
     * same pattern and Locale.US as setSyncDate, in the device's default time zone.
     */
    public Date getSyncDate()
    {
        Date dateSync = new Date(0);
        String dateString = p.getString("syncDate", "");
        if(!dateString.isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                dateSync = format.parse(dateString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateSync;
    }
    public void setSyncDate(Date date)
    {
        SharedPreferences.Editor p_editor = p.edit();
        // The pattern keeps whole seconds only, so milliseconds are lost in a round trip through
        // getSyncDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String dateString = format.format(date);
        p_editor.putString("syncDate", dateString);
        p_editor.commit();
    }
    public String getEmail()
    {
        return p.getString("email", "");
    }
	public void setOrderId(String value)
	{
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("orderId", value);
        p_editor.apply();		
	}
    public String getFavorites()
    {
        return p.getString("favorites", "");
    }
    public  String getFavoritesStation(){
        return p.getString("favorites_station", "");
    }

    public String getFirebaseUserId()
    {
        return p.getString("firebaseUserId", "");
    }
    public void setHome(boolean _home) {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putBoolean("isHome",_home);
        p_editor.apply();
    }
    public void setWork(boolean _work) {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putBoolean("isWork",_work);
        p_editor.apply();
    }
    public void setName(String _name)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("name", _name);
        p_editor.apply();
    }
    public Place getHomePlace()
    {

        String placeJson = p.getString("homePlace", "");
        Place place = new Place(placeJson);
        return place;
    }
    public int getVersionImages()
    {
    	return p.getInt("version_images", 0);
  	
    }

    /**
     * Reads a Base64 string from "imgUser", which logout sets to "", and decodes it into a Bitmap.
     * An empty value returns null. BitmapFactory.decodeByteArray also returns null when the bytes
     * are not an image. Base64.decode throws IllegalArgumentException on malformed input.
     */
    public Bitmap getUserImage() {
        Bitmap img = null;
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        String base64 = p.getString("imgUser","");
        if(!base64.equals("")) {
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            img = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return img;
    }
    public boolean isMigratedProfileData(){
        return  p.getBoolean("isMigratedProfileData",false);
    }
    /**
     * True only when all eight flags are true, including isSyncProfileToken, which
     * markProfileSynced does not set.
     */
    public boolean isProfileSynced(){
        return p.getBoolean("isSyncProfileNameEmail", false)
                &&p.getBoolean("isFavoritesBuses", false)
                &&p.getBoolean("isFavoritesStation", false)
                &&p.getBoolean("isPlaces", false)
                &&p.getBoolean("isHistory", false)
                &&p.getBoolean("isPremiumFirebase", false)
                &&p.getBoolean("isSyncProfileEmail", false)
                &&p.getBoolean("isSyncProfileToken",false);
    }
    /**
     * Unlike the other sync flags, this one defaults to true when never written.
     */
    public boolean isSyncPaymentPurchase(){
        return  p.getBoolean("isSyncPaymentPurchase",true);
    }
    public boolean isPremiumFirebase(){
        return  p.getBoolean("isPremiumFirebase",false);
    }
    public boolean isFavoritesBuses(){
        return  p.getBoolean("isFavoritesBuses",false);
    }
    public boolean isSyncProfileEmail(){
        return  p.getBoolean("isSyncProfileEmail",false);
    }
    public  boolean isHistory(){
        return  p.getBoolean("isHistory",false);
    }
    public  boolean isSyncProfileNameEmail(){
        return p.getBoolean("isSyncProfileNameEmail", false);
    }
    public  boolean isPlaces(){
        return  p.getBoolean("isPlaces",false);
    }
    public boolean isFavoritesStation(){
        return  p.getBoolean("isFavoritesStation",false);
    }
    public void setPhone(String _phone)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("phone", _phone);
        p_editor.apply();
    }
    public void setProductId(String value) {

        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("productId", value);
        p_editor.apply();
    }
    public void setPurchaseToken(String value){
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("purchaseToken", value);
        p_editor.apply();
    }
    public void setTransactionId(String value){
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("transactionId", value);
        p_editor.apply();
    }
    /**
     * Stores only the place JSON; the isHome flag that buildBackupJson checks is set separately
     * through setHome.
     */
    public void setHomePlace(Place place)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("homePlace", place.toJson());
        p_editor.apply();
    }
    /**
     * Read-modify-write of the whole "places" array. The `first` flag puts a comma before every
     * item except the first. For stored [A,B], appending C writes "[A,B,C]"; for an empty list it
     * writes "[C]". No duplicate check is made, so the same place appended twice is stored twice.
     */
    public void appendPlace(Place place)
    {
        ArrayList<Place> places = getPlaces();
        //builds the json array
        String placesJsonString = "[";
        boolean first = false;
        if(!places.isEmpty()) {
            for(Place item : places)
            {
                if(!first) {
                    first = true;
                    placesJsonString += item.toJson();
                }
                else
                    placesJsonString += "," + item.toJson();
            }
            placesJsonString += "," + place.toJson();
        }
        else
            placesJsonString += place.toJson();
        placesJsonString += "]";

        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("places", placesJsonString);
        p_editor.apply();
    }
    public void setWorkPlace(Place place)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("workPlace", place.toJson());
        p_editor.apply();
    }

    /**
     * The key is spelled "hisrtoryRoute", and getHistory and getHistoryRoute read that same
     * spelling, so any change must be made in all three.
     */
    public void setHistoryRoute(String value) {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("hisrtoryRoute", value);
        p_editor.apply();
    }
    public long getNoAdsExpirationYear(){
        return  p.getLong("expirationNoAdsYear",-1);
    }
    /**
     * True once now is past the stored no-ads expiry, the same test the splash and home screens
     * apply. With no expiry stored (-1) it is already past.
     */
    public boolean isPremiumExpired(){
        return System.currentTimeMillis() > getNoAdsExpirationYear();
    }
    /**
     * Expects a JSON object whose "history" array holds one entry per route. Each entry's string
     * form goes to RouteHistoryItem. A JSONException stops parsing and returns the items read so
     * far.
     */
    public ArrayList<RouteHistoryItem> getHistory() {
        ArrayList<RouteHistoryItem> routeHistoryArrayList = new ArrayList<RouteHistoryItem>();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        String p_route = p.getString("hisrtoryRoute", "");
        if (!p_route.isEmpty()) {
            try {
                JSONObject json = new JSONObject(p_route);
                JSONArray ary = json.getJSONArray("history");
                for (int i = 0; i < ary.length(); i++) {
                    String strObject = ary.get(i).toString();
                    RouteHistoryItem item = new RouteHistoryItem(strObject);
                    routeHistoryArrayList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return routeHistoryArrayList;
    }
    public String getHistoryRoute() {
        return p.getString("hisrtoryRoute", "");
    }

    /**
     * Expects the three-element layout buildBackupJson produces. Element 0 or 1 is imported only
     * when it lacks the "home" or "work" key; those keys appear only in the placeholder objects
     * written when no place was set. Places are appended to the existing list, so importing the
     * same backup twice duplicates them. Each appendPlace sees the previous one because apply()
     * updates memory at once. On a JSONException, for example with fewer than three elements,
     * writes already done stay and the exception goes to Crashlytics.
     */
    public void importBackup(String data) {
        try {
            JSONArray ary = new JSONArray(data);
            JSONObject obj = ary.getJSONObject(0);
            if(!obj.has("home"))
            {
                //imports home place
                Place homePlace = new Place(obj.toString());
                setHomePlace(homePlace);
                setHome(true);
            }
            //next it imports work place
            obj = ary.getJSONObject(1);
            if(!obj.has("work"))
            {
                Place workPlace = new Place(obj.toString());
                setWorkPlace(workPlace);
                setWork(true);
            }
            //next it imports places
            obj = ary.getJSONObject(2);
            JSONArray placesAry = obj.getJSONArray("places");
            for (int i = 0; i < placesAry.length(); i++)
                appendPlace(new Place(placesAry.getJSONObject(i).toString()));
        }catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void setPurchaseValidated(Boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("purchaseValidated",value);
        edit.apply();
    }
    public void setHistory(boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("isHistory",value);
        edit.apply();
    }
    public  void setPlaces(boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("isPlaces",value);
        edit.apply();

    }
    /**
     * false removes the key instead of storing false; both read back as false through isPremium.
     */
    public void setPremium(boolean value){
        SharedPreferences.Editor edit = p.edit();
        if(value){
            edit.putBoolean("isPremium",value);
        }
        else{
            edit.remove("isPremium");
        }
        edit.apply();
    }
    /**
     * The reverse of setPremium: true removes the key, so the default true applies, and only false
     * is stored.
     */
    public void setShowRewardedAlert(boolean value){
        SharedPreferences.Editor edit = p.edit();
        if(value){
            edit.remove("showRewardedAlert");
        }
        else{
            edit.putBoolean("showRewardedAlert",value);
        }
        edit.apply();
    }
    public void clearNoAdsPremium(){
        SharedPreferences.Editor edit = p.edit();
        edit.remove("isPremiumByHours");
        edit.remove("expirationNoAdsYear");
        edit.apply();
    }

    /**
     * Builds a three-element JSON array by string concatenation. With a home set, no work and
     * places A and B, it yields [{home json},{"work":null},{"places":[A,B]}]. The "home" and
     * "work" keys of the placeholders are what importBackup uses to skip them.
     */
    public String buildBackupJson() {
        String backupJson = "[";
        String homePlaceJson = isHome() ? getHomePlace().toJson() : "{\"home\": null}";
        String workPlaceJson = isWork() ? getWorkPlace().toJson() : "{\"work\":null}";
        String placesJson = "[";
        ArrayList<Place> places= getPlaces();
        boolean first = false;
        for(Place place : places)
        {
            if(!first) {
                first = true;
                placesJson += place.toJson();
            }
            else
                placesJson += "," + place.toJson();
        }
        placesJson += "]";
        backupJson += homePlaceJson + ",";
        backupJson += workPlaceJson + ",";
        backupJson += "{\"places\":" + placesJson + "}";
        backupJson += "]";
        return backupJson;
    }
    /**
     * Stored as an int and widened to long on return; the default is 0.
     */
    public long getDatabaseVersion(){
        return  p.getInt("databaseVersion",0);
    }
    public  void setFavoritesStationFlag(Boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("isFavoritesStation",value);
        edit.apply();
    }
    /**
     * Setting true also clears the by-hours premium flag in the same apply; setting false leaves
     * that flag as it is.
     */
    public void setPremiumFirebase(boolean value){

        SharedPreferences.Editor edit = p.edit();
        if(value){
            edit.putBoolean("isPremiumByHours",false);
        }
        edit.putBoolean("isPremiumFirebase",value);
        edit.apply();
    }

    public void setLinkImages(String value){
        SharedPreferences.Editor edit = p.edit();
        edit.putString("link_images",value);
        edit.apply();
    }
    /**
     * Only a later date replaces the stored one. With nothing stored (-1), any value of 0 or more
     * is saved; with 5000 stored, passing 4000 is ignored. Only clearPurchaseData brings it back
     * to -1.
     */
    public void setPurchaseDate(long value){
        if(getPurchaseDate()<value) {
            SharedPreferences.Editor edit = p.edit();
            edit.putLong("purchaseDate", value);
            edit.apply();
        }
    }
    public void setSyncProfileToken(Boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("isSyncProfileToken",value);
        edit.apply();
    }
    public void setTokenNotificationAndroid(String value){
        SharedPreferences.Editor edit = p.edit();
        edit.putString("tokenNotificationAndroid",value);
        edit.apply();
    }
    public void setVersionImages(int _version)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putInt("version_images",_version);
        p_editor.apply();
    }
    /**
     * After this, getPurchaseDate and getNoAdsExpirationYear read -1 again, so isPremiumExpired
     * reports true.
     */
    public void clearPurchaseData(){
        SharedPreferences.Editor edit = p.edit();
        edit.remove("isPremiumByHours");
        edit.remove("isPremium");
        edit.remove("isPremiumFirebase");
        edit.remove("orderId");
        edit.remove("productId");
        edit.remove("purchaseDate");
        edit.remove("purchaseToken");
        edit.remove("purchaseValidated");
        edit.remove("transactionId");
        edit.remove("expirationNoAdsYear");
        edit.remove("purchaseValidated");
        edit.apply();
    }

    public void setSearchAllBuses(boolean _value)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putBoolean("buscar_por_todos_buses", _value);
        p_editor.apply();
    }

    public  void setFavoritesStation(String value){
        SharedPreferences.Editor edit = p.edit();
        edit.putString("favorites_station",value);
        edit.apply();
    }
    public void setSyncPaymentPurchase(Boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("isSyncPaymentPurchase",value);
        edit.apply();
    }
    public  void setSyncProfileNameEmail(Boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("isSyncProfileNameEmail",value);
        edit.apply();
    }

    /**
     * Finds the first stored place whose latitude and longitude exactly equal oldPlace's, using ==
     * on doubles. It copies name, address and coordinates from newPlace into it. If nothing
     * matches, the list is written back unchanged; an empty list is written as "[]".
     */
    public void replacePlace(Place oldPlace, Place newPlace) {
        ArrayList<Place> places = getPlaces();
        for(int i=0;i<places.size();i++)
            if(places.get(i).getLatitude()==oldPlace.getLatitude()&& places.get(i).getLongitude()==oldPlace.getLongitude()){
                places.get(i).setName(newPlace.getName());
                places.get(i).setAddress(newPlace.getAddress());
                places.get(i).setLatitude(newPlace.getLatitude());
                places.get(i).setLongitude(newPlace.getLongitude());
                break;
            }
        //builds the json array
        String placesJsonString = "[";
        boolean first = false;
        if(!places.isEmpty())
            for(Place item : places)
            {
                if(!first) {
                    first = true;
                    placesJsonString += item.toJson();
                }
                else
                    placesJsonString += "," + item.toJson();
            }
        placesJsonString += "]";


        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("places", placesJsonString);
        p_editor.apply();
    }
    public void setFavorites(String _favorites)
    {
        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("favorites", _favorites);
        p_editor.apply();
    }
    public void setFavoritesBuses(Boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("isFavoritesBuses",value);
        edit.apply();
    }
    public void setMigratedProfileData(Boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("isMigratedProfileData",value);
        edit.apply();
    }
    /**
     * Removes only the first place with exactly matching coordinates, then rewrites the whole
     * array. An empty result is stored as "[]".
     */
    public void removePlace(Place place){
        ArrayList<Place> places = getPlaces();
        for(int i=0;i<places.size();i++)
            if(places.get(i).getLatitude()==place.getLatitude()&&places.get(i).getLongitude()==place.getLongitude()){
                places.remove(i);
                break;
            }
        //builds the json array
        String placesJsonString = "[";
        boolean first = false;
        if(!places.isEmpty())
            for(Place item : places)
            {
                if(!first) {
                    first = true;
                    placesJsonString += item.toJson();
                }
                else
                    placesJsonString += "," + item.toJson();
            }
        placesJsonString += "]";


        SharedPreferences.Editor p_editor = p.edit();
        p_editor.putString("places", placesJsonString);
        p_editor.apply();
    }
    /**
     * -1 removes the key rather than storing it; getNoAdsExpirationYear reads -1 either way.
     */
    public  void setNoAdsExpirationYear(long value){
        SharedPreferences.Editor edit = p.edit();
        if(value!=-1)
            edit.putLong("expirationNoAdsYear",value);
        else
            edit.remove("expirationNoAdsYear");
        edit.apply();
    }
    public  void setNewUpdateImages(boolean value){
        SharedPreferences.Editor edit = p.edit();
        edit.putBoolean("newUpdateImages",value);
        edit.apply();
    }
    public void setDatabaseVersion(int value){
        SharedPreferences.Editor edit = p.edit();
        edit.putInt("databaseVersion",value);
        edit.apply();
    }
    /**
     * Reads the key written by setSearchAllBuses and defaults to false.
     */
    public boolean isSearchAllBuses()
    {
        return p.getBoolean("buscar_por_todos_buses", false);
    }
}
