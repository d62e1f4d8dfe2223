/*
 * Wraps a Google Play services fused-location client as a lazily built singleton whose state lives
 * entirely in static fields. getInstance must run first, because it stores the context and builds
 * the client, request and listener. requestLocation checks permission, records the activity and
 * callback, and connects. onConnected then registers BasicLocationServiceListener and pushes the
 * cached fix, and every fix reaches the caller through notifyLocationChanged, while
 * stopLocationUpdates unregisters and disconnects.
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

public class BasicLocationService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so every caller shares one connection; it stays null until getInstance runs, which
     * is why stopLocationUpdates checks it.
     */
    private static GoogleApiClient apiClient;


    /**
     * Set by requestLocation; while it is null, notifyLocationChanged drops fixes.
     */
    private static LocationCallback callback;
    private static LocationRequest locationRequest;
    private static LocationListener locationListener;
    private static LocationManager locationManager;

    public static BasicLocationService instance;
    private static Context context;
    private static Activity activity;

    public static final String TAG = "g";


    /**
     * Private so only getInstance builds it, after storing the context that the builder and
     * getSystemService read.
     */
    private BasicLocationService() {

        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);

        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);


        apiClient = builder.build();

        final LocationRequest initialMode = LocationRequest.create();
        // High accuracy, roughly one update every 10000 ms, and never faster than one every 1000
        // ms.
        initialMode.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        initialMode.setInterval(10000);
        initialMode.setFastestInterval(1000);
        locationRequest = initialMode;
        // The listener keeps this instance so fixes come back through notifyLocationChanged.
        locationListener = new BasicLocationServiceListener(this);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Used by both the listener and onConnected; without a callback the fix is neither delivered
     * nor logged.
     */
    void notifyLocationChanged(final Location location) {
        if (BasicLocationService.callback != null) {
            BasicLocationService.callback.onLocationChanged(location);
            Log.d(BasicLocationService.TAG, ("Transmisitp " + location.toString()));
        }
    }

    public static void stopLocationUpdates() {
        if (BasicLocationService.apiClient == null) {
            return;
        }
        if (BasicLocationService.apiClient.isConnected()) {
            // Removal goes through the client, so it has to happen before the disconnect.
            LocationServices.FusedLocationApi.removeLocationUpdates(BasicLocationService.apiClient, BasicLocationService.locationListener);
            BasicLocationService.apiClient.disconnect();
        }
    }

    /**
     * Fine or coarse permission must be granted before updates are requested. Otherwise the
     * connection stays idle.
     */
    @Override
    public void onConnected(Bundle bd) {

        // Permission check
        if (ContextCompat.checkSelfPermission(BasicLocationService.context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(BasicLocationService.context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Null when no fix is cached; updates are registered either way, and a cached fix is
            // also delivered at once so the caller has a position before the first update.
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
                if (activity != null) {
                    // Uses the activity saved by requestLocation; before that is set, a resolvable
                    // failure is dropped.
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
     * Synchronized so only one client is built. Only the first call's context is kept; later calls
     * return the existing instance and ignore their argument.
     */
    public synchronized static BasicLocationService getInstance(Context context2) {
        if (instance == null) {
            context = context2;
            instance = new BasicLocationService();
        }

        return BasicLocationService.instance;
    }


    //Permissions

    public static boolean hasLocationPermission() {
        // From API 23 it also returns false while no context is stored; below 23 it returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= 23)
            return  (BasicLocationService.context !=null && (
                    (ContextCompat.checkSelfPermission(BasicLocationService.context,
                            Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(BasicLocationService.context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) );
        else
            return true;
    }
    public static void requestLocationPermission(Activity activity){

        if (Build.VERSION.SDK_INT >= 23)
            activity.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    9000);
    }

    /**
     * Without permission it only starts the request and returns without keeping the callback, so
     * the caller must call again after the grant. apiClient must already exist, so getInstance has
     * to have run.
     */
    public static void requestLocation(Activity currentActivity, BasicLocationService.LocationCallback locationCallback) {

        if (!BasicLocationService.hasLocationPermission()) {
            BasicLocationService.requestLocationPermission(currentActivity);
            return;

        }


        BasicLocationService.activity = currentActivity;
        BasicLocationService.callback =  locationCallback;
        BasicLocationService.apiClient.connect();


    }



    public interface LocationCallback {
        public void onLocationChanged (Location location) ;
    }
}
