/*
 * Receives the position fix requested by PlacesFragment.openRoute and opens the route screen from
 * that position to the chosen place. Only the first fix is used. It closes the progress dialog,
 * stops updates and records the fix on the fragment.
 */
package app.bus.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;

import com.ixrivik.objects.BusStopInfo;
import com.ixrivik.util.LocationService;

import app.resources2.StringRes;

class RouteLocationListener implements LocationService.LocationCallback {
    final ProgressDialog dialog;
    final BusStopInfo destination;
    final PlacesFragment fragment;

    RouteLocationListener(PlacesFragment placesFragment, ProgressDialog progressDialog, BusStopInfo busStopInfo) {
        fragment = placesFragment;
        dialog = progressDialog;
        destination = busStopInfo;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The flag lives on the fragment, so once it is true, later fixes delivered to any
        // RouteLocationListener of that fragment are ignored.
        if (!fragment.locationHandled) {
            dialog.dismiss();
            fragment.locationHandled = true;
            LocationService.stopLocationUpdates();
            fragment.lastLocation = location;
            // The destination Location is built from the place's origin coordinates, with an empty
            // provider name.
            Location destinationLocation = new Location("");
            destinationLocation.setLatitude(destination.getOriginLatitude());
            destinationLocation.setLongitude(destination.getOriginLongitude());

            // Uses the route class that onAttach resolved by name.
            Intent intent = new Intent(fragment.getContext(), fragment.routeClass);
            intent.putExtra("LOCATION_ORIGEN", fragment.lastLocation);
            intent.putExtra("LOCATION_DESTINO_ADDRESS", destination.getTitle());
            intent.putExtra("LOCATION_DESTINO", destinationLocation);
            intent.putExtra("LOCATION_ORIGIN_ADDRESS", fragment.getString(StringRes.map_my_location));
            intent.putExtra("ESTACION_ORIGEN", 0);
            intent.putExtra("ESTACION_DESTINO", 0);
            // Only appId 3 adds the agency filter extra.
            if (fragment.appId == 3) {
                intent.putExtra("AGENCY", "METRO,MB,SUB,TRENL,TROLEBUS,MEXIBUS");
            }
            // The activity is started through the fragment's context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getContext().startActivity(intent);
        }

    }
}
