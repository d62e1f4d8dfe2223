package app.helpers;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A station as the map's marker list keeps it. markerOptions is null for the light entries that
 * only tell where a station is; markerId is the id of the marker drawn for it, "0" while none is.
 */
public class MapMarker {
    private int id;
    private LatLng position;
    private MarkerOptions markerOptions;
    private String markerId = "0";

    public MapMarker(int id, LatLng position, MarkerOptions markerOptions) {
        this.id = id;
        this.position = position;
        this.markerOptions = markerOptions;
    }

    public int getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }
}
