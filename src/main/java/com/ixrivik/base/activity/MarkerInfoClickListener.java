/*
 * Turns a tap on a marker's info window into a chosen place on the map screen, matching the marker
 * position against the user's saved places.
 */
package com.ixrivik.base.activity;

import app.resources2.StringRes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixrivik.objects.Place;

class MarkerInfoClickListener implements GoogleMap.OnInfoWindowClickListener {

    final MapListenerRegistrar registrar;

    MarkerInfoClickListener(MapListenerRegistrar registrar){
        this.registrar = registrar;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        // Taps are ignored on the own-location marker, recognised by its title text, and whenever
        // mapMode is 4.
        if(!marker.getTitle().contentEquals(registrar.map.getString(StringRes.map_my_location)) && registrar.map.mapMode != 4)
            if(registrar.map.userPrefs.getHomePlace().isAt(marker.getPosition())){
                registrar.map.handlePlaceChosen(registrar.map.userPrefs.getHomePlace());
            }else if(registrar.map.userPrefs.getWorkPlace().isAt(marker.getPosition())){
                registrar.map.handlePlaceChosen(registrar.map.userPrefs.getWorkPlace());
            }else {
                boolean found = false;
                for (Place p : registrar.map.userPrefs.getPlaces()) {
                    if (p.isAt(marker.getPosition())) {
                        registrar.map.handlePlaceChosen(p);
                        found = true;
                        break;
                    }
                }
                // A position that matches no saved place is passed on as null.
                if (!found) {
                    registrar.map.handlePlaceChosen(null);
                }
            }
    }
}
