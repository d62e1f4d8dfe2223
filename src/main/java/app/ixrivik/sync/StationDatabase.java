package app.ixrivik.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ixrivik.objects.BusStopInfo;
import com.ixrivik.objects.MapStop;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.RouteMarker;
import com.ixrivik.objects.RouteOption;
import com.ixrivik.objects.RoutePoint;
import com.ixrivik.objects.RouteStop;
import com.ixrivik.objects.ScheduleEntry;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.Troncal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.helpers.MapMarker;
import app.helpers.ScoredPoint;
import app.resources2.DrawableRes;
import app.resources2.StringRes;

/**
 * The stations, routes, schedules, recharge points, tourism places and bike routes of the city, in
 * an SQLite file built on the device from assets/stations (schema.sql, then the rows of data.json).
 * The file is built the first time and rebuilt whenever versionCode differs from the one it was
 * built with. Callers bracket their queries with open() and close().
 *
 * Stations reach the screens as TransportData: getTravelId the station id, getStopIndex the
 * favourites key, getSubtitle the name, getIconUrl the address, getDescription the stop code,
 * getTitle the trunk corridor code ("" for a stop), getLabel its colour, getTransportType 1 for a
 * trunk station and 2 for a stop, getSegment the number of trunk and express lines that call
 * there, getDistance metres from the user or -1. Routes reach them as RouteDetails:
 * getId the route id, getInternalId the favourites key, getTitle the name, getSubtitle the
 * description, getColor the colour, getPlatform the platform at a station, isInService whether
 * it runs on the given day, isModified whether a holiday schedule applies, getSteps its schedule.
 */
public class StationDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "stations.db";
    private static final String SCHEMA_ASSET = "stations/schema.sql";
    private static final String DATA_ASSET = "stations/data.json";

    /** Route kinds of the route list's tabs, by tab index; "" lists every kind. */
    private static final String[] ROUTE_TABS = {"", "E", "T", "P", "A", "C"};
    /** How many places the nearby queries return, nearest first. */
    private static final int NEARBY_LIMIT = 10;
    /** A rider farther than this from every station of a route is off it. */
    private static final float ON_ROUTE_METRES = 500f;
    /** Walking at 5 km/h takes 0.12 minutes per ten metres. */
    private static final double WALK_MINUTES_PER_TEN_METRES = 0.12;

    private static final String STATION_SELECT =
            "SELECT s.id, s.internal_id, s.code, s.name, s.address, s.type, s.latitude, s.longitude,"
                    + " IFNULL(t.code, ''), IFNULL(t.color, '#808080'), IFNULL(s.troncal_id, 0),"
                    + " (SELECT COUNT(DISTINCT rs.route_id) FROM route_stop rs JOIN route r ON r.id = rs.route_id"
                    + " WHERE rs.station_id = s.id AND r.type IN ('E', 'T'))"
                    + " FROM station s LEFT JOIN troncal t ON t.id = s.troncal_id";
    private static final String ROUTE_SELECT =
            "SELECT r.id, r.internal_id, r.name, r.description, r.color, '' FROM route r";
    private static final String RECHARGE_SELECT =
            "SELECT id, name, address, kind, latitude, longitude FROM recharge_point";
    private static final String TOURISM_SELECT =
            "SELECT id, name, address, description, category, latitude, longitude FROM tourism_place";
    private static final String CYCLE_POINT_SELECT =
            "SELECT seq, type, name, latitude, longitude FROM cycle_point";

    private final Context context;
    private SQLiteDatabase db;

    /**
     * appId is accepted for the callers' sake: the shipped data is the one city's. A versionCode
     * below 1 counts as 1.
     */
    public StationDatabase(Context context, int appId, int versionCode) {
        super(context.getApplicationContext(), DATABASE_NAME, null, Math.max(1, versionCode));
        this.context = context.getApplicationContext();
    }

    // ---------------------------------------------------------------- building

    /**
     * Creates the database from the shipped data, or rebuilds it when the version changed; an
     * up-to-date database is left as it is. Throws when the shipped data cannot be read.
     */
    public void buildRoutes() {
        open();
        close();
    }

    /** Opens the database, building it first as buildRoutes does when needed. */
    public void open() {
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            for (String statement : readStatements()) {
                database.execSQL(statement);
            }
            insertRows(database, new JSONObject(readAsset(DATA_ASSET)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Datos de estaciones ilegibles", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        rebuild(database);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        rebuild(database);
    }

    private void rebuild(SQLiteDatabase database) {
        List<String> tables = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        for (String table : tables) {
            database.execSQL("DROP TABLE " + table);
        }
        onCreate(database);
    }

    /** The schema's statements, each ending with ";" at the end of a line; "--" lines are comments. */
    private List<String> readStatements() throws IOException {
        List<String> statements = new ArrayList<>();
        StringBuilder statement = new StringBuilder();
        for (String line : readAsset(SCHEMA_ASSET).split("\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                continue;
            }
            statement.append(line).append('\n');
            if (trimmed.endsWith(";")) {
                statements.add(statement.toString());
                statement.setLength(0);
            }
        }
        return statements;
    }

    /** data.json holds, per table, its "columns" and its "rows" as arrays of values. */
    private static void insertRows(SQLiteDatabase database, JSONObject data) throws JSONException {
        Iterator<String> tables = data.keys();
        while (tables.hasNext()) {
            String table = tables.next();
            JSONArray columns = data.getJSONObject(table).getJSONArray("columns");
            JSONArray rows = data.getJSONObject(table).getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                ContentValues values = new ContentValues();
                for (int j = 0; j < columns.length(); j++) {
                    Object value = row.get(j);
                    String column = columns.getString(j);
                    if (value == JSONObject.NULL) {
                        values.putNull(column);
                    } else if (value instanceof Integer || value instanceof Long) {
                        values.put(column, ((Number) value).longValue());
                    } else if (value instanceof Number) {
                        values.put(column, ((Number) value).doubleValue());
                    } else {
                        values.put(column, value.toString());
                    }
                }
                database.insertOrThrow(table, null, values);
            }
        }
    }

    private String readAsset(String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text.toString();
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- stations

    /** page 0 lists every station, 1 the trunk stations, 2 the stops; by name. */
    public List<TransportData> getStations(int page) {
        return stations(STATION_SELECT + " WHERE (CAST(? AS INTEGER) = 0 OR s.type = ?) ORDER BY s.name",
                stationType(page), stationType(page));
    }

    /** The stations of page (as getStations) whose name or address contains query. */
    public List<TransportData> searchStations(String query, int page) {
        return stations(STATION_SELECT + " WHERE (CAST(? AS INTEGER) = 0 OR s.type = ?) AND (s.name LIKE ? OR s.address LIKE ?)"
                + " ORDER BY s.name", stationType(page), stationType(page), like(query), like(query));
    }

    /**
     * The stations whose name or address contains query, of the agencies in agency (a
     * comma-separated list; empty or null for all).
     */
    public List<TransportData> findStations(String query, String agency) {
        List<String> args = new ArrayList<>();
        args.add(like(query));
        args.add(like(query));
        String sql = STATION_SELECT + " WHERE (s.name LIKE ? OR s.address LIKE ?)";
        if (agency != null && !agency.isEmpty()) {
            String[] agencies = agency.split(",");
            sql += " AND s.agency IN (" + placeholders(agencies.length) + ")";
            Collections.addAll(args, agencies);
        }
        return stations(sql + " ORDER BY s.name", args.toArray());
    }

    /** The stations of page (as getStations) nearest to the point, nearest first, with their distance. */
    public List<TransportData> getNearbyStations(double latitude, double longitude, int page) {
        List<TransportData> stations = getStations(page);
        for (TransportData station : stations) {
            station.setDistance(distance(latitude, longitude, station.getLatitude(), station.getLongitude()));
        }
        Collections.sort(stations, new Comparator<TransportData>() {
            @Override
            public int compare(TransportData a, TransportData b) {
                return Double.compare(a.getDistance(), b.getDistance());
            }
        });
        return nearest(stations);
    }

    /** The stations whose favourites keys are given, in that order; unknown keys are skipped. */
    public List<TransportData> getStations(List<String> internalIds) {
        List<TransportData> stations = new ArrayList<>();
        for (String internalId : internalIds) {
            stations.addAll(stations(STATION_SELECT + " WHERE s.internal_id = ?", internalId));
        }
        return stations;
    }

    /** The station with this id, or null. */
    public TransportData getStation(int stationId) {
        List<TransportData> stations = stations(STATION_SELECT + " WHERE s.id = ?", stationId);
        return stations.isEmpty() ? null : stations.get(0);
    }

    /** The station's name, or "" for an unknown id. */
    public String getStationName(int stationId) {
        return text("SELECT name FROM station WHERE id = ?", stationId);
    }

    /** The kind of the station with this favourites key ("ESTACION" or "PARADA"), or "". */
    public String getStopType(int internalId) {
        return text("SELECT t.name FROM station s JOIN station_type t ON t.id = s.type WHERE s.internal_id = ?",
                internalId);
    }

    /** Where the station is, or null for an unknown id. */
    public Location getStopLocation(int stationId) {
        TransportData station = getStation(stationId);
        if (station == null) {
            return null;
        }
        Location location = new Location("station");
        location.setLatitude(station.getLatitude());
        location.setLongitude(station.getLongitude());
        return location;
    }

    /** The id of the station that the live-position server calls code, or 0. */
    public int getStopId(String code) {
        return number("SELECT id FROM station WHERE code = ?", code);
    }

    /** Every station of the agency (empty or null for all), holding only its id and position. */
    public List<MapMarker> getAgencyStations(String agency) {
        String value = agency == null ? "" : agency;
        List<MapMarker> markers = new ArrayList<>();
        Cursor c = query("SELECT id, latitude, longitude FROM station WHERE (? = '' OR agency = ?)", value, value);
        while (c.moveToNext()) {
            markers.add(new MapMarker(c.getInt(0), new LatLng(c.getDouble(1), c.getDouble(2)), null));
        }
        c.close();
        return markers;
    }

    /** The station with this id with the options of its marker (name, address and the station pin), or null. */
    public MapMarker getStationMarker(int stationId) {
        TransportData station = getStation(stationId);
        if (station == null) {
            return null;
        }
        LatLng position = new LatLng(station.getLatitude(), station.getLongitude());
        MarkerOptions options = new MarkerOptions().position(position)
                .title(station.getSubtitle()).snippet(station.getIconUrl())
                .icon(BitmapDescriptorFactory.fromResource(DrawableRes.pin_estacion));
        return new MapMarker(stationId, position, options);
    }

    /**
     * Bounds around the stations whose ids are in ids ("12,7") and the user's position myLatLng
     * ("lat,lng", may be null or empty). firstId is accepted for the caller's sake: it is one of ids.
     */
    public LatLngBounds.Builder getClosestStationsBounds(String ids, String myLatLng, int firstId) {
        return bounds("station", ids, myLatLng);
    }

    /** The trunk corridors of the agency (empty or null for all). */
    public List<Troncal> getTroncals(String agency) {
        String value = agency == null ? "" : agency;
        List<Troncal> troncals = new ArrayList<>();
        Cursor c = query("SELECT id, name, description, color FROM troncal WHERE (? = '' OR agency = ?) ORDER BY id",
                value, value);
        while (c.moveToNext()) {
            troncals.add(new Troncal(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)));
        }
        c.close();
        return troncals;
    }

    /** The stations of a trunk corridor in their order along it. */
    public List<TransportData> getTroncalStations(int troncalId) {
        return stations(STATION_SELECT + " WHERE s.troncal_id = ? ORDER BY s.troncal_seq", troncalId);
    }

    private List<TransportData> stations(String sql, Object... args) {
        List<TransportData> stations = new ArrayList<>();
        Cursor c = query(sql, args);
        while (c.moveToNext()) {
            TransportData station = new TransportData();
            station.setTravelId(c.getInt(0));
            station.setStopIndex(c.getInt(1));
            station.setDescription(c.getString(2));
            station.setSubtitle(c.getString(3));
            station.setIconUrl(c.getString(4));
            station.setTransportType(c.getInt(5));
            station.setLatitude(c.getDouble(6));
            station.setLongitude(c.getDouble(7));
            station.setTitle(c.getString(8));
            station.setLabel(c.getString(9));
            station.setZoneId(c.getInt(10));
            station.setSegment(c.getInt(11));
            station.setDistance(-1);
            stations.add(station);
        }
        c.close();
        return stations;
    }

    private static int stationType(int page) {
        return page == 1 || page == 2 ? page : 0;
    }

    // ---------------------------------------------------------------- routes and schedules

    /** Whether date (yyyyMMdd) is a public holiday. */
    public boolean isHoliday(String date) {
        return number("SELECT COUNT(*) FROM holiday WHERE date = ?", date) > 0;
    }

    /** The routes of one kind ("E", "T", "P", "A", "C"; empty or null for all), by name. */
    public List<RouteDetails> getRoutes(String type, String date, boolean holiday) {
        String value = type == null ? "" : type;
        return routes(ROUTE_SELECT + " WHERE (? = '' OR r.type = ?) ORDER BY r.name", date, holiday, value, value);
    }

    /**
     * The routes of the kind of route-list tab tab whose name or description contains query;
     * unless allBuses, only those that run on date.
     */
    public List<RouteDetails> searchRoutes(int tab, String date, String query, boolean holiday, boolean allBuses) {
        String type = tab > 0 && tab < ROUTE_TABS.length ? ROUTE_TABS[tab] : "";
        List<RouteDetails> routes = routes(ROUTE_SELECT + " WHERE (? = '' OR r.type = ?)"
                + " AND (r.name LIKE ? OR r.description LIKE ?) ORDER BY r.name",
                date, holiday, type, type, like(query), like(query));
        if (!allBuses) {
            for (Iterator<RouteDetails> i = routes.iterator(); i.hasNext(); ) {
                if (!i.next().isInService()) {
                    i.remove();
                }
            }
        }
        return routes;
    }

    /** The kind shared by every route, or "" when the routes are of several kinds. */
    public String getRouteCode() {
        return text("SELECT CASE WHEN COUNT(DISTINCT type) = 1 THEN MIN(type) ELSE '' END FROM route");
    }

    /** The routes that stop at the station, each with its platform there as summary. */
    public List<RouteDetails> getStationRoutes(int stationId, String date, boolean holiday) {
        return routes("SELECT r.id, r.internal_id, r.name, r.description, r.color, rs.platform"
                + " FROM route r JOIN route_stop rs ON rs.route_id = r.id WHERE rs.station_id = ?"
                + " ORDER BY r.name", date, holiday, stationId);
    }

    /** The routes whose favourites keys are given, in that order; unknown keys are skipped. */
    public List<RouteDetails> getBuses(List<String> internalIds, String date, boolean holiday) {
        List<RouteDetails> routes = new ArrayList<>();
        for (String internalId : internalIds) {
            routes.addAll(routes(ROUTE_SELECT + " WHERE r.internal_id = ?", date, holiday, internalId));
        }
        return routes;
    }

    /** The route with this id, or null. */
    public RouteDetails getRouteDetails(String routeId, String date, boolean holiday) {
        List<RouteDetails> routes = routes(ROUTE_SELECT + " WHERE r.id = ?", date, holiday, routeId);
        return routes.isEmpty() ? null : routes.get(0);
    }

    /** The kind of the route with this favourites key, such as "TRONCAL", or "". */
    public String getCategoryType(int internalId) {
        return text("SELECT t.name FROM route r JOIN route_type t ON t.code = r.type WHERE r.internal_id = ?",
                internalId);
    }

    /** The id the live-position server knows the route by, or "". */
    public String getRouteId(String routeId) {
        return text("SELECT code FROM route WHERE id = ?", routeId);
    }

    /** The name of the route's map picture, or "". */
    public String getBusImageId(String routeId) {
        return text("SELECT image FROM route WHERE id = ?", routeId);
    }

    /** Whether the route has stops. */
    public boolean hasStops(String routeId) {
        return number("SELECT COUNT(*) FROM route_stop WHERE route_id = ?", routeId) > 0;
    }

    /** The route's name, such as "T31", or "". */
    public String getLineNameById(int routeId) {
        return text("SELECT name FROM route WHERE id = ?", routeId);
    }

    /** The name of the route's last station, or "". */
    public String getHeadsignById(int routeId) {
        return text("SELECT s.name FROM route_stop rs JOIN station s ON s.id = rs.station_id"
                + " WHERE rs.route_id = ? ORDER BY rs.seq DESC LIMIT 1", routeId);
    }

    /**
     * Converts a favourite saved under the route's name: ";" and the route's favourites key, or ""
     * for an unknown name.
     */
    public String findStop(String routeName) {
        String internalId = text("SELECT internal_id FROM route WHERE name = ?", routeName);
        return internalId.isEmpty() ? "" : ";" + internalId;
    }

    private List<RouteDetails> routes(String sql, String date, boolean holiday, Object... args) {
        String dayType = dayType(date, holiday);
        List<RouteDetails> routes = new ArrayList<>();
        Cursor c = query(sql, args);
        while (c.moveToNext()) {
            RouteDetails route = new RouteDetails();
            route.setId(c.getInt(0));
            route.setInternalId(c.getInt(1));
            route.setTitle(c.getString(2));
            route.setSubtitle(c.getString(3));
            route.setColor(c.getString(4));
            route.setPlatform(c.getString(5));
            routes.add(route);
        }
        c.close();
        for (RouteDetails route : routes) {
            List<ScheduleEntry> steps = new ArrayList<>();
            boolean runs = false;
            Cursor s = query("SELECT d.code, d.name, s.start_time, s.end_time FROM schedule s"
                    + " JOIN day_type d ON d.code = s.day_type WHERE s.route_id = ? ORDER BY d.ord",
                    route.getId());
            while (s.moveToNext()) {
                runs |= s.getString(0).equals(dayType);
                steps.add(new ScheduleEntry(s.getString(1), s.getString(2) + " - " + s.getString(3)));
            }
            s.close();
            route.setSteps(steps);
            route.setInService(runs);
            route.setModified(holiday);
        }
        return routes;
    }

    /** "F" on holidays and Sundays, "S" on Saturdays, else "H"; date is yyyyMMdd. */
    private static String dayType(String date, boolean holiday) {
        if (holiday) {
            return "F";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
                Integer.parseInt(date.substring(6, 8)));
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "F";
            case Calendar.SATURDAY:
                return "S";
            default:
                return "H";
        }
    }

    // ---------------------------------------------------------------- stops along a route

    /**
     * The route's stops in riding order as TransportData rows of kind 1 (the bus stops there):
     * getTravelId the station, getStopIndex the position on the route, getDescription the platform,
     * getLabel the route's colour.
     */
    public List<TransportData> getBusStations(int routeId) {
        List<TransportData> stops = new ArrayList<>();
        Cursor c = query("SELECT s.id, rs.seq, rs.platform, s.name, s.address, s.latitude, s.longitude, r.name, r.color"
                + " FROM route_stop rs JOIN station s ON s.id = rs.station_id JOIN route r ON r.id = rs.route_id"
                + " WHERE rs.route_id = ? ORDER BY rs.seq", routeId);
        while (c.moveToNext()) {
            TransportData stop = new TransportData();
            stop.setTravelId(c.getInt(0));
            stop.setStopIndex(c.getInt(1));
            stop.setDescription(c.getString(2));
            stop.setSubtitle(c.getString(3));
            stop.setIconUrl(c.getString(4));
            stop.setLatitude(c.getDouble(5));
            stop.setLongitude(c.getDouble(6));
            stop.setTitle(c.getString(7));
            stop.setLabel(c.getString(8));
            stop.setTransportType(1);
            stop.setDistance(-1);
            stops.add(stop);
        }
        c.close();
        return stops;
    }

    /**
     * The route's stops in riding order, each also added to line. latitude, longitude and refresh
     * are accepted for the callers' sake.
     */
    public List<RouteStop> getRouteStops(PolylineOptions line, double latitude, double longitude,
                                         boolean refresh, int routeId) {
        List<RouteStop> stops = new ArrayList<>();
        Cursor c = query("SELECT s.id, s.name, s.address, s.latitude, s.longitude, t.name"
                + " FROM route_stop rs JOIN station s ON s.id = rs.station_id JOIN route r ON r.id = rs.route_id"
                + " JOIN route_type t ON t.code = r.type WHERE rs.route_id = ? ORDER BY rs.seq", routeId);
        while (c.moveToNext()) {
            stops.add(new RouteStop(c.getInt(0), c.getString(1), c.getString(2), c.getDouble(3), c.getDouble(4),
                    c.getString(5)));
            line.add(new LatLng(c.getDouble(3), c.getDouble(4)));
        }
        c.close();
        return stops;
    }

    /** Adds the route's stops to shape in riding order. */
    public void loadRouteShape(PolylineOptions shape, int routeId) {
        getRouteStops(shape, 0.0, 0.0, true, routeId);
    }

    /**
     * Whether a bus reported at the station with server code current (coming from previous, ""
     * when unknown) is on the route whose stops are given: current must be one of them, and
     * previous, when known, one at or before it.
     */
    public boolean isOnRoute(List<TransportData> stops, String previous, String current) {
        int currentIndex = indexOf(stops, getStopId(current));
        if (currentIndex < 0) {
            return false;
        }
        if (previous == null || previous.isEmpty()) {
            return true;
        }
        int previousIndex = indexOf(stops, getStopId(previous));
        return previousIndex >= 0 && previousIndex <= currentIndex;
    }

    /**
     * For a rider who moved from last to target along the stations stationIds ("10,11,14", in
     * riding order): the station coming next, then the nearest station. Null when target is more
     * than 500 m from every station or fewer than two are given.
     */
    public ArrayList<ScoredPoint> findStopsAlongRoute(Location last, Location target, String stationIds) {
        List<Location> stations = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (int id : parseIds(stationIds)) {
            Location location = getStopLocation(id);
            if (location != null) {
                stations.add(location);
                ids.add(id);
            }
        }
        if (target == null || stations.size() < 2) {
            return null;
        }
        int nearest = 0;
        for (int i = 1; i < stations.size(); i++) {
            if (target.distanceTo(stations.get(i)) < target.distanceTo(stations.get(nearest))) {
                nearest = i;
            }
        }
        if (target.distanceTo(stations.get(nearest)) > ON_ROUTE_METRES) {
            return null;
        }
        // Still approaching the nearest station: it is the next one; past it: the one after it.
        int next = nearest;
        if (last != null && target.distanceTo(stations.get(nearest)) >= last.distanceTo(stations.get(nearest))
                && nearest + 1 < stations.size()) {
            next = nearest + 1;
        }
        ArrayList<ScoredPoint> result = new ArrayList<>();
        result.add(new ScoredPoint(ids.get(next)));
        result.add(new ScoredPoint(ids.get(nearest)));
        return result;
    }

    /**
     * The stations of a trip: leg i rides route routeIds[i] from station stationIds[i] to
     * stationIds[i + 1]. Types: 4 the first station, 6 a transfer, 7 the end, 8 the others;
     * distance is metres from the first station along the routes. A leg whose route does not run
     * between its stations is left out. Each leg is drawn on map as a line through its
     * stations. A destination (a point or place; null when the trip ends at its last station) is
     * the end, after a walk from the last station that is drawn as a line too.
     */
    public ArrayList<RoutePoint> getTravelPoints(GoogleMap map, ArrayList<Integer> routeIds,
                                                 ArrayList<Integer> stationIds, Location destination) {
        ArrayList<RoutePoint> points = new ArrayList<>();
        float travelled = 0;
        LatLng previous = null;
        for (int leg = 0; leg < routeIds.size() && leg + 1 < stationIds.size(); leg++) {
            int[] ride = findRide(stationIds.get(leg), stationIds.get(leg + 1), routeIds.get(leg));
            if (ride == null) {
                continue;
            }
            PolylineOptions line = new PolylineOptions().width(4.0f).color(Color.GRAY);
            for (TransportData stop : getBusStations(ride[0])) {
                if (stop.getStopIndex() < ride[1] || stop.getStopIndex() > ride[2]) {
                    continue;
                }
                LatLng here = new LatLng(stop.getLatitude(), stop.getLongitude());
                boolean boarding = stop.getStopIndex() == ride[1];
                if (boarding && !points.isEmpty() && points.get(points.size() - 1).getPosition().equals(here)) {
                    // The transfer station that ends the previous leg becomes one point of type 6.
                    points.remove(points.size() - 1);
                }
                if (previous != null) {
                    travelled += distance(previous.latitude, previous.longitude, here.latitude, here.longitude);
                }
                int type = points.isEmpty() ? 4 : boarding ? 6 : 8;
                points.add(new RoutePoint(stop.getSubtitle(), stop.getIconUrl(), here, type, travelled));
                line.add(here);
                previous = here;
            }
            map.addPolyline(line);
        }
        if (destination != null && previous != null) {
            LatLng end = new LatLng(destination.getLatitude(), destination.getLongitude());
            travelled += distance(previous.latitude, previous.longitude, end.latitude, end.longitude);
            points.add(new RoutePoint(context.getString(StringRes.route_end), "", end, 8, travelled));
            map.addPolyline(new PolylineOptions().add(previous).add(end).width(4.0f).color(Color.GRAY));
        }
        if (points.size() > 1) {
            RoutePoint end = points.remove(points.size() - 1);
            points.add(new RoutePoint(end.getName(), end.getAddress(), end.getPosition(), 7, end.getDistance()));
        }
        return points;
    }

    // ---------------------------------------------------------------- trip legs

    /**
     * Minutes riding route routeId from station fromStation to toStation at the speed of the
     * route's kind, times speedFactor; 0 when the route does not run between them.
     */
    public double travelTime(int routeId, int toStation, int fromStation, double speedFactor) {
        int[] ride = findRide(fromStation, toStation, routeId);
        if (ride == null) {
            return 0;
        }
        double speed = number("SELECT t.speed_kmh FROM route r JOIN route_type t ON t.code = r.type WHERE r.id = ?",
                routeId);
        return rideMetres(ride) / (speed * 1000 / 60) * speedFactor;
    }

    /**
     * Stops ridden from station fromStop to station toStop (toStation when toStop is 0) on the
     * route that links them with the fewest; 0 when none does.
     */
    public int countStops(int toStop, int toStation, int fromStop) {
        int[] ride = findRide(fromStop, toStop > 0 ? toStop : toStation, 0);
        return ride == null ? 0 : ride[2] - ride[1];
    }

    /** countStops with its arguments in the other order. */
    public int stopCountBetween(int toStop, int fromStop, int toStation) {
        return countStops(toStop, toStation, fromStop);
    }

    /** Tens of metres along that same route (see countStops); 0 when none links them. */
    public int segmentDistance(int toStop, int fromStop, int toStation) {
        int[] ride = findRide(fromStop, toStop > 0 ? toStop : toStation, 0);
        return ride == null ? 0 : Math.round(rideMetres(ride) / 10);
    }

    /** Walking minutes per ten metres; the stations are accepted for the caller's sake. */
    public double walkFactor(int fromStop, int toStation) {
        return WALK_MINUTES_PER_TEN_METRES;
    }

    /**
     * Fills a leg text: "XXX" becomes the station's name and "YYY" the route and its last station
     * ("T31 - Universidades"; nothing when lastStretch or for no route). untilStation and extra are
     * accepted for the callers' sake. The text is element 0.
     */
    public String[] formatRoute(String text, int stationId, int routeId, boolean untilStation,
                                boolean lastStretch, int extra) {
        String line = "";
        if (!lastStretch && routeId > 0) {
            line = getLineNameById(routeId) + " - " + getHeadsignById(routeId);
        }
        return new String[]{text.replace("XXX", getStationName(stationId)).replace("YYY", line)};
    }

    /**
     * {route, seq of fromStation, seq of toStation} for a ride after fromStation to toStation on
     * routeId (0 for the route with the fewest stops between them), or null.
     */
    private int[] findRide(int fromStation, int toStation, int routeId) {
        Cursor c = query("SELECT a.route_id, a.seq, b.seq FROM route_stop a JOIN route_stop b ON b.route_id = a.route_id"
                + " WHERE a.station_id = ? AND b.station_id = ? AND b.seq > a.seq AND (CAST(? AS INTEGER) = 0 OR a.route_id = ?)"
                + " ORDER BY b.seq - a.seq LIMIT 1", fromStation, toStation, routeId, routeId);
        int[] ride = c.moveToFirst() ? new int[]{c.getInt(0), c.getInt(1), c.getInt(2)} : null;
        c.close();
        return ride;
    }

    private float rideMetres(int[] ride) {
        float metres = 0;
        double[] previous = null;
        Cursor c = query("SELECT s.latitude, s.longitude FROM route_stop rs JOIN station s ON s.id = rs.station_id"
                + " WHERE rs.route_id = ? AND rs.seq BETWEEN ? AND ? ORDER BY rs.seq", ride[0], ride[1], ride[2]);
        while (c.moveToNext()) {
            double[] here = {c.getDouble(0), c.getDouble(1)};
            if (previous != null) {
                metres += distance(previous[0], previous[1], here[0], here[1]);
            }
            previous = here;
        }
        c.close();
        return metres;
    }

    // ---------------------------------------------------------------- recharge points

    /** kind 0 lists every point, 1 the recharge points, 2 the card personalisation points; by name. */
    public List<RouteMarker> getRechargePoints(int kind) {
        return rechargePoints(RECHARGE_SELECT + " WHERE (CAST(? AS INTEGER) = 0 OR kind = ?) ORDER BY name", kind, kind);
    }

    /** The points of kind (as getRechargePoints) whose name or address contains query. */
    public List<RouteMarker> searchRechargePoints(int kind, String query) {
        return rechargePoints(RECHARGE_SELECT + " WHERE (CAST(? AS INTEGER) = 0 OR kind = ?) AND (name LIKE ? OR address LIKE ?)"
                + " ORDER BY name", kind, kind, like(query), like(query));
    }

    /** The points of kind nearest to the point, nearest first, with their distance as bearing. */
    public List<RouteMarker> getNearbyRechargePoints(double latitude, double longitude, int kind) {
        List<RouteMarker> points = getRechargePoints(kind);
        for (RouteMarker point : points) {
            point.setBearing(distance(latitude, longitude, point.getLatitude(), point.getLongitude()));
        }
        Collections.sort(points, new Comparator<RouteMarker>() {
            @Override
            public int compare(RouteMarker a, RouteMarker b) {
                return Double.compare(a.getBearing(), b.getBearing());
            }
        });
        return nearest(points);
    }

    /** The point with this id, or null. */
    public RouteMarker getRechargePoint(int id) {
        List<RouteMarker> points = rechargePoints(RECHARGE_SELECT + " WHERE id = ?", id);
        return points.isEmpty() ? null : points.get(0);
    }

    /** The id of the point at these coordinates (as shared in a link), or 0. */
    public int findRechargeId(String latitude, String longitude) {
        try {
            return number("SELECT id FROM recharge_point WHERE ABS(latitude - ?) < 0.00001 AND ABS(longitude - ?) < 0.00001",
                    Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Bounds around the points whose ids are in ids and myLatLng, as getClosestStationsBounds. */
    public LatLngBounds.Builder getRechargeBounds(String ids, String myLatLng, int firstId) {
        return bounds("recharge_point", ids, myLatLng);
    }

    private List<RouteMarker> rechargePoints(String sql, Object... args) {
        List<RouteMarker> points = new ArrayList<>();
        Cursor c = query(sql, args);
        while (c.moveToNext()) {
            RouteMarker point = new RouteMarker();
            point.setId(c.getInt(0));
            point.setTitle(c.getString(1));
            point.setSnippet(c.getString(2));
            point.setOrder(c.getInt(3));
            point.setLatitude(c.getDouble(4));
            point.setLongitude(c.getDouble(5));
            point.setBearing(-1);
            points.add(point);
        }
        c.close();
        return points;
    }

    // ---------------------------------------------------------------- tourism places

    /**
     * category 0 lists every place, 1 to 8 one category (as the schema lists them); by name. Each
     * place has its category as order and its description as category.
     */
    public List<BusStopInfo> getTourismPoints(int category) {
        return findByCategory(category, "");
    }

    /** getTourismPoints for the category written as text, "" for all. */
    public List<BusStopInfo> findByCategoryCode(String category) {
        return getTourismPoints(category == null || category.isEmpty() ? 0 : Integer.parseInt(category));
    }

    /** The places of category (0 for all) whose name or address contains query. */
    public List<BusStopInfo> findByCategory(int category, String query) {
        return places(TOURISM_SELECT + " WHERE (CAST(? AS INTEGER) = 0 OR category = ?) AND (name LIKE ? OR address LIKE ?)"
                + " ORDER BY name", category, category, like(query), like(query));
    }

    /** The places of category (0 for all) nearest to the point, nearest first, with their distance. */
    public List<BusStopInfo> findNearby(double latitude, double longitude, int category) {
        List<BusStopInfo> places = getTourismPoints(category);
        for (BusStopInfo place : places) {
            place.setDistance(distance(latitude, longitude, place.getLatitude(), place.getLongitude()));
        }
        Collections.sort(places, new Comparator<BusStopInfo>() {
            @Override
            public int compare(BusStopInfo a, BusStopInfo b) {
                return Double.compare(a.getDistance(), b.getDistance());
            }
        });
        return nearest(places);
    }

    /** The place with this id, or null. */
    public BusStopInfo getTourismPoint(int id) {
        List<BusStopInfo> places = places(TOURISM_SELECT + " WHERE id = ?", id);
        return places.isEmpty() ? null : places.get(0);
    }

    /** Bounds around the places whose ids are in ids and myLatLng, as getClosestStationsBounds. */
    public LatLngBounds.Builder getTourismBounds(String ids, String myLatLng, int firstId) {
        return bounds("tourism_place", ids, myLatLng);
    }

    private List<BusStopInfo> places(String sql, Object... args) {
        List<BusStopInfo> places = new ArrayList<>();
        Cursor c = query(sql, args);
        while (c.moveToNext()) {
            places.add(new BusStopInfo(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                    c.getDouble(5), c.getDouble(6), c.getDouble(5), c.getDouble(6), 0, 0));
        }
        c.close();
        return places;
    }

    // ---------------------------------------------------------------- bike routes

    /** Every bike route: id, name, description as label and its path ("lat,lng|...") as detail. */
    public List<RouteOption> getCycleRoutes() {
        return cycleRoutes("SELECT id, name, description, path FROM cycle_route ORDER BY id");
    }

    /** The bike route with this id, or null. */
    public RouteOption getCycleRoute(int id) {
        List<RouteOption> routes = cycleRoutes("SELECT id, name, description, path FROM cycle_route WHERE id = ?", id);
        return routes.isEmpty() ? null : routes.get(0);
    }

    /** The points of every bike route; each has its type ("1" to "6") as title and its name as snippet. */
    public List<MapStop> getCycleStops() {
        return cyclePoints(CYCLE_POINT_SELECT + " ORDER BY route_id, seq");
    }

    /** The points of one bike route in order, as getCycleStops. */
    public List<MapStop> getCycleRouteStops(int routeId) {
        return cyclePoints(CYCLE_POINT_SELECT + " WHERE route_id = ? ORDER BY seq", routeId);
    }

    private List<RouteOption> cycleRoutes(String sql, Object... args) {
        List<RouteOption> routes = new ArrayList<>();
        Cursor c = query(sql, args);
        while (c.moveToNext()) {
            routes.add(new RouteOption(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)));
        }
        c.close();
        return routes;
    }

    private List<MapStop> cyclePoints(String sql, Object... args) {
        List<MapStop> points = new ArrayList<>();
        Cursor c = query(sql, args);
        while (c.moveToNext()) {
            points.add(new MapStop(c.getInt(0), c.getString(1), c.getString(2), c.getDouble(3), c.getDouble(4)));
        }
        c.close();
        return points;
    }

    // ---------------------------------------------------------------- helpers

    private Cursor query(String sql, Object... args) {
        if (db == null || !db.isOpen()) {
            open();
        }
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        return db.rawQuery(sql, values);
    }

    /** The first column of the first row as text, or "" when there is none. */
    private String text(String sql, Object... args) {
        Cursor c = query(sql, args);
        String value = c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
        c.close();
        return value;
    }

    /** The first column of the first row as a number, or 0 when there is none. */
    private int number(String sql, Object... args) {
        Cursor c = query(sql, args);
        int value = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return value;
    }

    /** Bounds around the rows of table whose ids are in ids ("12,7") and the point myLatLng. */
    private LatLngBounds.Builder bounds(String table, String ids, String myLatLng) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<Integer> idList = parseIds(ids);
        if (!idList.isEmpty()) {
            Cursor c = query("SELECT latitude, longitude FROM " + table + " WHERE id IN ("
                    + placeholders(idList.size()) + ")", idList.toArray());
            while (c.moveToNext()) {
                builder.include(new LatLng(c.getDouble(0), c.getDouble(1)));
            }
            c.close();
        }
        if (myLatLng != null && myLatLng.contains(",")) {
            String[] point = myLatLng.split(",");
            builder.include(new LatLng(Double.parseDouble(point[0]), Double.parseDouble(point[1])));
        }
        return builder;
    }

    /** The ids of a comma-separated list such as "12,7". */
    private static List<Integer> parseIds(String ids) {
        List<Integer> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return list;
    }

    private static String placeholders(int count) {
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < count; i++) {
            marks.append(", ?");
        }
        return marks.toString();
    }

    private static String like(String query) {
        return "%" + (query == null ? "" : query.trim()) + "%";
    }

    private static int indexOf(List<TransportData> stops, int stationId) {
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).getTravelId() == stationId) {
                return i;
            }
        }
        return -1;
    }

    private static <T> List<T> nearest(List<T> sorted) {
        return new ArrayList<>(sorted.subList(0, Math.min(NEARBY_LIMIT, sorted.size())));
    }

    private static float distance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        float[] result = new float[1];
        Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, result);
        return result[0];
    }
}
