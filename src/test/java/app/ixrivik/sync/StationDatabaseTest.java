/*
 * Robolectric tests of StationDatabase against the data it builds from what ships with the app.
 * Before each test an instance is built, then opened, and it is closed after the test. The tests
 * check that the data is rebuilt when its version number changes and not otherwise. They also
 * check that stops come back in route order, that a rider's last two fixes pick out the coming
 * station, that favourite lookups keep the caller's key order, that outside codes map back to row
 * ids, and that map bounds take in the chosen places and the rider. Small helpers turn result
 * lists into title lists, so one assertEquals can compare a whole order.
 */
package app.ixrivik.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ixrivik.objects.BusStopInfo;
import com.ixrivik.objects.MapStop;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.RouteMarker;
import com.ixrivik.objects.RouteStop;
import com.ixrivik.objects.TransportData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.ScoredPoint;

@RunWith(RobolectricTestRunner.class)
public class StationDatabaseTest {

    /**
     * CHRISTMAS is a day that the shipped holiday table lists; the first test deletes its row and
     * expects it back after a rebuild. WEDNESDAY is the day passed to getBuses.
     */
    private static final String WEDNESDAY = "20251126";
    private static final String CHRISTMAS = "20251225";

    private final Context context = RuntimeEnvironment.getApplication();
    private StationDatabase db;

    @Before
    public void openDatabase() {
        // buildRoutes runs before open, so the shipped rows are in place before anything reads
        // them. The third constructor argument is the data version that the first test raises to
        // force a rebuild.
        db = new StationDatabase(context, 2, 79);
        db.buildRoutes();
        db.open();
    }

    @After
    public void closeDatabase() {
        // The first test closes the instance early and this runs again afterwards, so a second
        // close must not fail.
        db.close();
    }

    @Test
    public void databaseIsBuiltFromTheShippedDataAndRebuiltOnlyWhenTheVersionChanges() {
        // A count of 14 confirms that the shipped rows are present before one holiday row is
        // removed by hand.
        assertEquals(14, db.getStations(0).size());
        // Deleting straight through the writable handle makes the file differ from the shipped
        // data, so a kept file can be told apart from a rebuilt one.
        db.getWritableDatabase().delete("holiday", "date = ?", new String[]{CHRISTMAS});
        db.close();

        // With the same version, buildRoutes must leave the existing file alone, so the deleted
        // holiday stays gone.
        StationDatabase sameVersion = new StationDatabase(context, 2, 79);
        sameVersion.buildRoutes();
        assertFalse(sameVersion.isHoliday(CHRISTMAS));
        sameVersion.close();

        // Version 80 differs from the stored 79, so buildRoutes rebuilds from the shipped data and
        // the deleted row returns.
        StationDatabase newVersion = new StationDatabase(context, 2, 80);
        newVersion.buildRoutes();
        assertTrue(newVersion.isHoliday(CHRISTMAS));
        newVersion.close();
    }

    @Test
    public void stopsFollowTheRouteOrder() {
        // Route 2 yields ten stops from Chiminangos to Universidades, and its headsign is the name
        // of the last stop.
        List<TransportData> t31 = db.getBusStations(2);
        assertEquals(10, t31.size());
        assertEquals("Chiminangos", t31.get(0).getSubtitle());
        assertEquals("Universidades", t31.get(9).getSubtitle());
        assertEquals("Universidades", db.getHeadsignById(2));

        // getRouteStops adds points to the PolylineOptions it is given as well as returning the
        // stops, so the line is read back after the call.
        PolylineOptions line = new PolylineOptions();
        List<RouteStop> stops = db.getRouteStops(line, 0.0, 0.0, true, 4);
        assertEquals(Arrays.asList("Universidades", "Ciudad Jardín", "Valle del Lili"),
                Arrays.asList(stops.get(0).getName(), stops.get(1).getName(), stops.get(2).getName()));
        assertEquals("ALIMENTADOR", stops.get(0).getType());
        assertEquals(new LatLng(3.3610, -76.5350), line.getPoints().get(1));

        // A bus reported leaving Vipasa for Las Américas rides T31's way, not E21's.
        assertTrue(db.isOnRoute(t31, "500900", "500800"));
        // The same two codes in reverse order give a direction the route doesn't travel, and an
        // empty first code matches nothing.
        assertFalse(db.isOnRoute(t31, "500800", "500900"));
        assertFalse(db.isOnRoute(db.getBusStations(1), "", "500800"));

        // Chiminangos to Torre de Cali: four stops on T31; Universidades to Chiminangos: four on E21.
        assertEquals(4, db.countStops(6, 0, 10));
        assertEquals(4, db.countStops(10, 0, 1));
        // A pair with no stops counted between them gives 0 rather than an exception.
        assertEquals(0, db.countStops(11, 0, 12));
        // A span that covers more stops must measure longer than a shorter span ending at the same
        // stop.
        assertTrue(db.segmentDistance(6, 10, 0) > db.segmentDistance(9, 10, 0));
        // The same two stops in opposite directions, on routes 1 and 2 with the same last
        // argument; the route 1 direction must take less time.
        assertTrue(db.travelTime(1, 9, 1, 1.0) < db.travelTime(2, 1, 9, 1.0));

        // The expected list fixes both which stops of route 2 are kept and their order.
        assertEquals(Arrays.asList("Torre de Cali", "Versalles", "Las Américas", "Vipasa", "Chiminangos"),
                names(db.getTroncalStations(2)));
        // Titles 1, 2, 3 and 6 skip numbers, so the exact sequence is checked rather than only a
        // count.
        List<MapStop> bike = db.getCycleRouteStops(1);
        assertEquals(Arrays.asList("1", "2", "3", "6"), Arrays.asList(bike.get(0).getTitle(), bike.get(1).getTitle(),
                bike.get(2).getTitle(), bike.get(3).getTitle()));
    }

    @Test
    public void aRiderAlongARouteIsToldTheComingStation() {
        // Three fixes along the route: near Chiminangos, nearing Vipasa, then past it. The last
        // call pairs a fix here with one far to the south.
        Location nearChiminangos = location(3.4925, -76.5105);
        Location approachingVipasa = location(3.4850, -76.5170);
        Location pastVipasa = location(3.4805, -76.5197);

        // The ids string gives the route's stop order. Moving from the first fix to the second,
        // both best matches are stop 9, the station being approached.
        ArrayList<ScoredPoint> found = db.findStopsAlongRoute(nearChiminangos, approachingVipasa, "10,9,8,7");
        assertEquals(9, found.get(0).position);
        assertEquals(9, found.get(1).position);

        // Once the rider is past Vipasa, stop 8 becomes the best match and 9 drops to second.
        found = db.findStopsAlongRoute(approachingVipasa, pastVipasa, "10,9,8,7");
        assertEquals(8, found.get(0).position);
        assertEquals(9, found.get(1).position);

        // A jump to a fix away from these stops gives null rather than an empty list, so callers
        // must check for null.
        assertNull(db.findStopsAlongRoute(approachingVipasa, location(3.3610, -76.5350), "10,9,8,7"));
    }

    @Test
    public void favouritesKeepTheirSavedOrderAndSkipUnknownKeys() {
        // Key 999 matches no station and is dropped; the others come back in the order they were
        // passed, 510 before 501.
        assertEquals(Arrays.asList("Chiminangos", "Universidades"),
                names(db.getStations(Arrays.asList("510", "501", "999"))));
        // Route key 9999 is skipped, and passing 2201 before 2101 gives T31 before E21.
        assertEquals(Arrays.asList("T31", "E21"), routes(db.getBuses(Arrays.asList("2201", "9999", "2101"), WEDNESDAY, false)));
        // findStop returns the matching key with a leading semicolon, and an empty string for an
        // unknown route name.
        assertEquals(";2201", db.findStop("T31"));
        assertEquals("", db.findStop("Z99"));
    }

    @Test
    public void externalCodesAndSharedLinksLeadBackToTheirRows() {
        // A shared link carries only coordinates, so the point's own latitude and longitude,
        // passed as strings, must lead back to id 2. Coordinates that match no point give 0.
        RouteMarker shared = db.getRechargePoint(2);
        assertEquals(2, db.findRechargeId(String.valueOf(shared.getLatitude()), String.valueOf(shared.getLongitude())));
        assertEquals(0, db.findRechargeId("4.0", "-74.0"));
        // Each lookup turns one code into another value: an outside stop code into row id 9, route
        // id 2 into its outside id, and ids into their type labels.
        assertEquals(9, db.getStopId("500900"));
        assertEquals("131", db.getRouteId("2"));
        assertEquals("TRONCAL", db.getCategoryType(2201));
        assertEquals("PARADA", db.getStopType(513));
    }

    @Test
    public void boundsCoverTheChosenPlacesAndTheRider() {
        // Bounds built from stations 1 and 10 plus the rider's position string must contain both
        // stations and the rider.
        LatLngBounds bounds = db.getClosestStationsBounds("1,10", "3.40,-76.60", 1).build();
        assertTrue(bounds.contains(new LatLng(3.3720, -76.5330)));
        assertTrue(bounds.contains(new LatLng(3.4920, -76.5100)));
        assertTrue(bounds.contains(new LatLng(3.40, -76.60)));
        // The tourism bounds for place 4 must leave out this point, so the builder is not covering
        // every place.
        assertFalse(db.getTourismBounds("4", "", 4).build().contains(new LatLng(3.4514, -76.5328)));
    }

    /**
     * The constructor needs a provider name; only latitude and longitude matter to these tests.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Stations are compared by subtitle, which holds the station name in these results.
     */
    private static List<String> names(List<TransportData> stations) {
        List<String> names = new ArrayList<>();
        for (TransportData station : stations) {
            names.add(station.getSubtitle());
        }
        return names;
    }

    private static List<String> routes(List<RouteDetails> routes) {
        List<String> names = new ArrayList<>();
        for (RouteDetails route : routes) {
            names.add(route.getTitle());
        }
        return names;
    }

    /**
     * Keeps only the routes that report isInService, in input order.
     */
    private static List<String> running(List<RouteDetails> routes) {
        List<String> names = new ArrayList<>();
        for (RouteDetails route : routes) {
            if (route.isInService()) {
                names.add(route.getTitle());
            }
        }
        return names;
    }

    private static List<String> recharge(List<RouteMarker> points) {
        List<String> names = new ArrayList<>();
        for (RouteMarker point : points) {
            names.add(point.getTitle());
        }
        return names;
    }

    private static List<String> places(List<BusStopInfo> places) {
        List<String> names = new ArrayList<>();
        for (BusStopInfo place : places) {
            names.add(place.getTitle());
        }
        return names;
    }
}
