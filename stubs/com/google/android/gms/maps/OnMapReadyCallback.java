// Stand-in for Google Maps' OnMapReadyCallback (the maps library needs the Play services app to run).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
