// Stand-in for Play services' FusedLocationProviderApi (play-services-location; the real one asks
// the Play services app). Here the fixes come from Android's LocationManager: the providers that
// the request's priority allows (GPS only for high accuracy), enabled or not, so a fix given to
// LocationManager (on a device, or through Robolectric's ShadowLocationManager) reaches the
// listener, also once a provider that was off is turned on.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** The newest last-known fix of any provider, or null. */
    @SuppressLint("MissingPermission")
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Fixes go to the listener on the calling thread's looper. A listener registered again is
     * first removed, as with the real API.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager manager = locationManager(client);
        removeLocationUpdates(client, listener);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        android.location.LocationListener platformListener = listener::onLocationChanged;
        registered.put(listener, platformListener);
        for (String provider : manager.getAllProviders()) {
            if (allows(request.getPriority(), provider)) {
                manager.requestLocationUpdates(provider, 0L, 0f, platformListener, looper);
            }
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platformListener = registered.remove(listener);
        if (platformListener != null) {
            locationManager(client).removeUpdates(platformListener);
        }
    }

    private static boolean allows(int priority, String provider) {
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                return !LocationManager.PASSIVE_PROVIDER.equals(provider);
            case LocationRequest.PRIORITY_NO_POWER:
                return LocationManager.PASSIVE_PROVIDER.equals(provider);
            default:
                return LocationManager.NETWORK_PROVIDER.equals(provider);
        }
    }

    static LocationManager locationManager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
