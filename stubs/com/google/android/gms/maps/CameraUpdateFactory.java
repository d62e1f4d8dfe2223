// Stand-in for Google Maps' CameraUpdateFactory. Bounds are fitted on the Web Mercator plane
// (256 dp world at zoom 0), as the real map does.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Unlike the real factory, which throws NullPointerException until the maps library is
 * initialized, these methods work at any time.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    /**
     * Like the real one, needs a map that has been laid out: a map of size 0 throws
     * IllegalStateException.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, map) -> {
            // The real map throws here before layout; in this stub widthPx and heightPx fall back
            // to the screen's size, so a view not yet laid out passes.
            if (map.widthPx() <= 0 || map.heightPx() <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view.");
            }
            return fit(bounds, map.widthPx(), map.heightPx(), padding, map.density());
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
                                               final int padding) {
        return new CameraUpdate((current, map) -> fit(bounds, width, height, padding, map.density()));
    }

    /** The largest zoom at which the bounds fit in width x height pixels less the padding. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = GoogleMap.mercatorX(bounds.southwest.longitude);
        double east = GoogleMap.mercatorX(bounds.northeast.longitude);
        if (east < west) {
            east += 1.0;
        }
        double north = GoogleMap.mercatorY(bounds.northeast.latitude);
        double south = GoogleMap.mercatorY(bounds.southwest.latitude);
        double centerX = (west + east) / 2;
        if (centerX >= 1.0) {
            centerX -= 1.0;
        }
        LatLng center = new LatLng(GoogleMap.latitudeOf((north + south) / 2), GoogleMap.longitudeOf(centerX));

        double availableW = (width - 2.0 * padding) / density;
        double availableH = (height - 2.0 * padding) / density;
        float zoom = GoogleMap.MAX_ZOOM;
        if (east - west > 0 || south - north > 0) {
            double zoomW = east - west > 0 ? log2(availableW / (256 * (east - west))) : GoogleMap.MAX_ZOOM;
            double zoomH = south - north > 0 ? log2(availableH / (256 * (south - north))) : GoogleMap.MAX_ZOOM;
            zoom = (float) Math.min(zoomW, zoomH);
        }
        return new CameraPosition(center, zoom, 0, 0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
