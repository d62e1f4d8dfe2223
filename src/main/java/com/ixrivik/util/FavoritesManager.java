/*
 * Keeps two favorites lists as semicolon-separated codes in the default SharedPreferences, under
 * "favorites" and "favorites_station". Each toggle method checks membership with its is* method,
 * then removes or appends the code, writes the string back and shows a toast. When dbHelper
 * reports a connection, it also passes false to a UserPreferences setter. Before toggling,
 * toggleFavorite rewrites a stored "favorites" string that contains commas through
 * describeFavorites, which looks its entries up in StationDatabase.
 */
package com.ixrivik.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ixrivik.objects.UserPreferences;

import app.resources2.StringRes;

import java.io.Serializable;
import java.util.Arrays;

import app.helpers.AppHelper;
import app.ixrivik.sync.StationDatabase;

public class FavoritesManager implements Serializable {

    private Context context;
    private int appId;
    private String webServiceUrl, webServiceNamespace, webServiceNamespaceAlt;
    private Activity activity;
    private boolean facebookAuthenticated = false, googlePlusAuthenticated = false;
    private AppHelper dbHelper;
    private UserPreferences stationSync;

    public FavoritesManager(Activity activity) {
        this.context = activity.getApplicationContext();
        this.dbHelper = new AppHelper(activity);

        // Looks the "appID" integer up by name; if that resource is missing, getIdentifier returns
        // 0 and getInteger throws Resources.NotFoundException.
        int appIdResourceId = activity.getResources().getIdentifier("appID", "integer", activity.getPackageName());
        appId = activity.getResources().getInteger(appIdResourceId);

        stationSync = new UserPreferences(context);
        this.activity = activity;
        this.webServiceUrl = context.getResources().getString(StringRes.web_services);
        this.webServiceNamespace = context.getResources().getString(StringRes.web_services_namespace);
        this.webServiceNamespaceAlt = context.getResources().getString(StringRes.web_services_namespace);
    }

    /**
     * Rebuilds the list without every exact match of stationCode and without empty entries.
     * Example: "12;34;;56" with "34" splits into 12, 34, empty and 56, builds "12;56;", and
     * dropping the trailing separator gives "12;56". Removing the only entry gives an empty
     * string.
     */
    private String removeStationEntry(String stationCode, String favorites) {
        String[] favoritesList = favorites.split(";");
        String newFavorites = "";
        for (String station : favoritesList) {
            if (!(station.equals(stationCode)) && !station.isEmpty()) {
                newFavorites += station + ";";
            }
        }
        if (newFavorites.endsWith(";")) {
            newFavorites = newFavorites.substring(0, newFavorites.length() - 1);
        }

        return newFavorites;
    }

    /**
     * Same algorithm as removeStationEntry, applied to the "favorites_station" list.
     */
    private String removeFavoriteEntry(String stationCode, String favorites) {
        String[] favoritesList = favorites.split(";");
        String newFavorites = "";
        for (String station : favoritesList) {
            if (!(station.equals(stationCode)) && !station.isEmpty()) {
                newFavorites += station + ";";
            }
        }
        if (newFavorites.endsWith(";")) {
            newFavorites = newFavorites.substring(0, newFavorites.length() - 1);
        }

        return newFavorites;
    }

    public void toggleFavorite(int favoriteCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = null;

        boolean isAuthenticatedFB = prefs.getBoolean("isAuthenticatedFB", false);
        boolean isAuthenticatedGPlus = prefs.getBoolean("isAuthenticatedGPlus", false);

        String favoriteCodeStr = String.valueOf(favoriteCode);
        String favorites = prefs.getString("favorites", "");

        //Convert stored favorites that still contain entries with ','
        if (favorites.contains(",")) {
            favorites = describeFavorites(favorites);
            editor = prefs.edit();
            editor.putString("favorites", favorites);
            editor.apply();
        }

        if (isFavorite(favoriteCodeStr)) {
            //Remove favorite
            editor = prefs.edit();
            // Read again after the possible conversion; apply updates the in-memory preferences
            // immediately, so the converted value is seen here.
            favorites = prefs.getString("favorites", "");
            favorites = removeStationEntry(favoriteCodeStr, favorites);

            editor.putString("favorites", favorites);
            editor.apply();

            Toast.makeText(context, context.getString(StringRes.favorites_deleted), Toast.LENGTH_SHORT).show();
        } else {
            //Append favorite
            editor = prefs.edit();
            favorites = prefs.getString("favorites", "");
            // No duplicate check is needed, because this branch runs only when the code is absent.
            favorites = appendFavoriteEntry(favoriteCodeStr, favorites);

            editor.putString("favorites", favorites);
            editor.apply();

            Toast.makeText(context, context.getString(StringRes.favorites_added), Toast.LENGTH_SHORT).show();
        }

        // The UserPreferences setter is called only while dbHelper reports connected.
        if (dbHelper.connected) {
            stationSync.setFavoritesBuses(false);
        }
    }

    public boolean isFavorite(String favoriteCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String favorites = prefs.getString("favorites", "");

        boolean isFavorite = false;
        if (!favorites.isEmpty()) {
            // Entries must match exactly, so "3" is not found in "34;35". The empty check makes
            // any lookup on an empty list return false.
            isFavorite = Arrays.asList(favorites.split(";")).contains(favoriteCode);
        }

        return isFavorite;
    }

    public void toggleFavoriteStation(int stationCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = null;

        boolean isAuthenticatedFB = prefs.getBoolean("isAuthenticatedFB", false);
        boolean isAuthenticatedGPlus = prefs.getBoolean("isAuthenticatedGPlus", false);

        String stationCodeStr = String.valueOf(stationCode);

        if (isFavoriteStation(stationCodeStr)) {
            editor = prefs.edit();
            String favorites = prefs.getString("favorites_station", "");
            favorites = removeFavoriteEntry(stationCodeStr, favorites);

            editor.putString("favorites_station", favorites);

            // commit writes synchronously, unlike the apply calls in toggleFavorite.
            editor.commit();

            Toast.makeText(context, context.getString(StringRes.favorites_deleted), Toast.LENGTH_SHORT).show();
        } else {
            editor = prefs.edit();
            String favorites = prefs.getString("favorites_station", "");
            favorites = appendStationEntry(stationCodeStr, favorites);

            editor.putString("favorites_station", favorites);

            editor.commit();

            Toast.makeText(context, context.getString(StringRes.favorites_added), Toast.LENGTH_SHORT).show();
        }

        if (dbHelper.connected) {
            stationSync.setFavoritesStationFlag(false);
        }
    }

    public boolean isFavoriteStation(String stationCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String favorites = prefs.getString("favorites_station", "");

        boolean isFavorite = false;
        if (!favorites.isEmpty()) {
            isFavorite = Arrays.asList(favorites.split(";")).contains(stationCode);
        }

        return isFavorite;
    }

    /**
     * Example: "" with "7" gives "7", and "12;34" with "7" gives "12;34;7".
     */
    private String appendStationEntry(String stationCode, String favorites) {

        if (!favorites.isEmpty()) {
            favorites += ";" + stationCode;
        } else {
            favorites = stationCode;
        }

        return favorites;
    }

    private String appendFavoriteEntry(String stationCode, String favorites) {
        if (!favorites.isEmpty()) {
            favorites += ";" + stationCode;
        } else {
            favorites = stationCode;
        }

        return favorites;
    }

    /**
     * Opens the database for the lookups and closes it afterward. For each semicolon-separated
     * entry that contains a comma, the entry without its first two characters goes to findStop and
     * the results are concatenated. Entries without a comma are dropped. The first character of
     * the concatenation is removed before returning.
     */
    public String describeFavorites(String favorites) {

        StationDatabase db = new StationDatabase(context, 1, AppHelper.getVersionCode(context));
        db.open();

        String[] favoritesList = favorites.split(";");

        String stops = "";
        for (String stop : favoritesList) {
            if (stop.contains(",")) {
                stops += db.findStop(stop.substring(2));
            }
        }
        db.close();
        favorites = stops.substring(1);
        return favorites;
    }
}
