/*
 * Singleton fused-location wrapper with its own static client, callback and listener, plus checks
 * for the GPS provider and the device location settings. getInstance must run before any other
 * static method, because it stores the context and builds the client, request, listener and
 * LocationManager. requestLocation connects after a permission check, onConnected registers
 * LocationServiceListener and delivers the cached fix, and notifyLocationChanged hands fixes to
 * the callback. checkLocationSettings asks Play services whether the settings meet a high-accuracy
 * request and passes the answer to SettingsResultCallback.
 */
package com.ixrivik.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

public class LocationService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Shared by every static method; null until getInstance runs.
     */
    private static GoogleApiClient apiClient;


    private static LocationCallback callback;
    private static LocationRequest locationRequest;
    private static LocationListener locationListener;
    private static LocationManager locationManager;

    public static LocationService instance;
    private static Context context;
    private static Activity activity;

    public static final String TAG = "e";



    /**
     * Reads the static context, so only getInstance calls it, after storing that context. The
     * request asks for high accuracy with a 10000 ms interval and a 1000 ms fastest interval.
     */
    private LocationService() {

        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);

        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);


        apiClient = builder.build();

        final LocationRequest initialMode = LocationRequest.create();
        initialMode.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        initialMode.setInterval(10000);
        initialMode.setFastestInterval(1000);
        locationRequest = initialMode;
        locationListener = new LocationServiceListener (this) ;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    }

    public static void requestLocationPermission(Activity activity){

        // Below API 23 nothing is requested, matching hasLocationPermission's true answer there.
        if (Build.VERSION.SDK_INT >= 23)
            activity.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    9000);
    }

    /**
     * Reports only the GPS provider. locationManager is set in the constructor, so without
     * getInstance this throws NullPointerException.
     */
    public static boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Updates start when either permission is granted, matching hasLocationPermission.
     */
    @Override
    public void onConnected(Bundle bd) {

        // Permission check
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Null when no fix is cached; updates are registered either way, and a cached fix is
            // delivered at once so the caller has a position before the first update.
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            if (lastLocation==null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,locationRequest, locationListener);
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,locationRequest, locationListener);
                notifyLocationChanged(lastLocation);
            }
        }

    }

    @Override
    public void onConnectionSuspended(int arg0) { }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // If the failure has a resolution, start it on the current activity
        if (result.hasResolution()) {
            try {
                // Without an activity from requestLocation, a resolvable failure is silently
                // dropped.
                if (activity != null) {
                    result.startResolutionForResult(activity,9000);
                }
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Location services connection failed with code " + result.getErrorCode());
        }
    }

    /**
     * Synchronized so only one client is built. Only the first caller's context is kept; later
     * arguments are ignored.
     */
    public synchronized static LocationService getInstance(Context context2) {
        if (instance == null) {
            context = context2;
            instance = new LocationService();
        }

        return instance;
    }


    /**
     * Does nothing before getInstance or while disconnected. The listener is removed through the
     * client, so that happens before the disconnect.
     */
    public static void stopLocationUpdates() {
        if (apiClient==null)
            return;
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationListener);
            apiClient.disconnect();
        }
    }

    /**
     * From API 23 it also returns false while no context is stored; below 23 it returns true.
     */
    public static boolean hasLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23)
            return  (context!=null && (
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) );
        else
            return true;
    }

    /**
     * Lacking permission, it only starts the request and keeps no callback, so it must be called
     * again once permission is granted.
     */
    public static void requestLocation(Activity currentActivity, LocationService.LocationCallback locationCallback) {

        if (!hasLocationPermission()) {
            requestLocationPermission(currentActivity);
            return;

        }


        activity = currentActivity;
        callback =  locationCallback;
        apiClient.connect();


    }

    /**
     * Reached from the listener and from onConnected; without a callback the fix is neither
     * delivered nor logged.
     */
    void notifyLocationChanged(Location location) {
        if (callback!=null) {
            callback.onLocationChanged (location);
            Log.d(TAG,("Transmisitp " + location.toString()));
        }
    }

    public static void checkLocationSettings (Activity currentActivity) {

        // Connecting here also fires onConnected, which starts updates if permission is granted,
        // even when requestLocation never set a callback.
        apiClient.connect();

        final LocationRequest mode = LocationRequest.create();
        mode.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // A separate request with a 30 s interval and a 5 s fastest interval, used only for the
        // settings check; the stored locationRequest stays unchanged.
        mode.setInterval(30*1000);
        mode.setFastestInterval(5*1000);



        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

        builder.addLocationRequest(mode);
        builder.setAlwaysShow(true);

        // Check Location Settings Availability
        LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build())
                .setResultCallback(new SettingsResultCallback (currentActivity));
    }

    public interface LocationCallback {
        public void onLocationChanged (Location location) ;
    }
}
