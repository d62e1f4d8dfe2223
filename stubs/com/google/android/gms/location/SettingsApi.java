// Stand-in for Play services' SettingsApi (play-services-location). It reads Android's own
// location settings: a request is met when location is on and the provider its priority needs
// (GPS for high accuracy, else network) is enabled. When it is not, the status is
// RESOLUTION_REQUIRED (6) and its resolution opens the system's location settings. A check asked
// for before the client is connected is answered too, as the real client queues it.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client,
                                                                        final LocationSettingsRequest request) {
        return new PendingResult<LocationSettingsResult>() {
            @Override
            public void setResultCallback(final ResultCallback<? super LocationSettingsResult> callback) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(check(client, request)));
            }
        };
    }

    private static LocationSettingsResult check(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean met = manager.isLocationEnabled();
        for (LocationRequest locationRequest : request.getRequests()) {
            String provider = locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (locationRequest.getPriority() != LocationRequest.PRIORITY_NO_POWER
                    && !manager.isProviderEnabled(provider)) {
                met = false;
            }
        }
        if (met) {
            return new LocationSettingsResult(new Status(CommonStatusCodes.SUCCESS));
        }
        PendingIntent settings = PendingIntent.getActivity(client.getContext(), 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return new LocationSettingsResult(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, settings));
    }
}
