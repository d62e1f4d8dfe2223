/*
 * Checks LocationService's static requestLocation and stopLocationUpdates against Robolectric's
 * shadow LocationManager. Fixes go to a callback that appends to a list. Each test grants fine and
 * coarse permission, coarse only, or none, then idles the main looper so posted work runs before
 * the list is counted. With permission, the provider's last known fix reaches the callback and
 * stopping ends later fixes; without it, a permission request with code 9000 is made and no fix
 * arrives.
 */
package com.ixrivik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final List<Location> received = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // The service keeps its state in statics; each test starts from a fresh instance.
        LocationService.instance = null;
        // requestLocation gets a started activity, whose shadow records the permission request
        // that the last test checks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationService.getInstance(app);
    }

    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void lastKnownFixComesFirstAndStopEndsUpdates() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only a last known fix is set and none is simulated before the first check, so the single
        // received entry at latitude 3.40 comes from this fix.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(3.40, -76.50, 500));

        LocationService.requestLocation(activity, received::add);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals(3.40, received.get(0).getLatitude(), 1e-9);

        LocationService.stopLocationUpdates();
        // This fix is newer, at time 2000 against 500, and would add a second entry if updates
        // were still on; the size stays 1.
        shadowOf(locationManager).simulateLocation(fix(3.41, -76.51, 2000));
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
    }

    @Test
    public void approximateLocationAloneGetsTheFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(3.42, -76.52, 500));

        LocationService.requestLocation(activity, received::add);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals(3.42, received.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void withoutPermissionOnlyThePermissionIsAsked() {
        LocationService.requestLocation(activity, received::add);
        ShadowLooper.idleMainLooper();
        shadowOf(locationManager).simulateLocation(fix(3.45, -76.53, 1000));
        ShadowLooper.idleMainLooper();

        assertTrue(received.isEmpty());
        assertEquals(9000, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
