/*
 * Plans trips between two ends given by extras (a station id, a saved place or a coordinate) over
 * the lines that run on the chosen day, and shows the best routes as cards with schedules beneath
 * them. onCreate reads the ends, writes the day-and-hour line and then either waits for a GPS fix
 * of the origin or starts SearchRoutesTask at once. That task turns each end into candidate
 * stations, lets RouteFinder find direct and one-transfer rides between every pair, adds the
 * walks, sorts the routes, keeps five and stores them in itineraries. Its onPostExecute shows the
 * cards, records the first route's ends in currentOrigin and currentDestination, and starts
 * ScheduleTask, which reads those fields and itineraries to build the schedule rows. The database
 * is opened and closed around each use, in readEnds and in each task's doInBackground.
 */
package com.ixrivik.base.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Time;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.Place;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.ScheduleEntry;
import com.ixrivik.objects.TransportData;
import com.ixrivik.rutasmio.R;
import com.ixrivik.util.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.AnalyticsActivity;
import app.application.MainApplication;
import app.helpers.AdHelper;
import app.helpers.AppHelper;
import app.helpers.HorizontalBusList;
import app.helpers.InOutOption;
import app.helpers.InfoView;
import app.helpers.Itinerary;
import app.helpers.RecommendationView;
import app.helpers.RouteLeg;
import app.ixrivik.sync.StationDatabase;
import app.resources2.DrawableRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

/**
 * The routes that join two ends (a station, a saved place or a point: ESTACION_ORIGEN/DESTINO, 0
 * for a point given by LOCATION_ORIGEN/DESTINO or PLACE_ORIGEN/DESTINO), from the station data:
 * direct rides and rides with one transfer, walking to and from a point's nearby stations, the
 * fastest first. Each route is a card with its legs (station names open the station screen), its
 * lines, share and "start trip" (the map's trip mode, which runs services.TravelService). Above
 * them, the day and hour of the trip and, for it, the lines' schedules. An end that is the user's
 * position ("Tu ubicación", or a point with no location) is read from the GPS first.
 */
public class BaseIxrivikRoute extends AnalyticsActivity {

    /** A point's stations: those within this walk, or the nearest one. */
    private static final float WALK_LIMIT_METRES = 1500f;
    /** How many stations near a point are tried. */
    private static final int NEAR_STATIONS = 3;
    /** How many routes are shown. */
    private static final int MAX_ROUTES = 5;

    /**
     * Looked up by resource name in onCreate; the value 4 takes a different start-up branch, and
     * it is also passed to the station database, to route sorting and to the line views.
     */
    int appId;
    /**
     * Stays null when the class cannot be loaded by name, because onCreate only prints that
     * exception.
     */
    Class<?> mapActivity;
    StationDatabase database;
    /**
     * From the AGENCY extra; when it is non-empty, a point end only considers stations from that
     * agency's station list.
     */
    String agency;

    TextView originText;
    TextView destinationText;
    /**
     * The day-and-hour line, written by both updateRoute and loadSchedule.
     */
    TextView scheduleText;
    /** The results' heading, or the "no route" message. */
    LinearLayout linesFrame;
    LinearLayout resultsContainer;
    /**
     * One text row per schedule line; cleared by updateRoute and again before ScheduleTask writes
     * its rows.
     */
    LinearLayout scheduleContainer;

    /** The day and hour of the trip: now, until the user picks another. */
    Time selectedTime;
    /** Day names by Time.weekDay (0 is Sunday). */
    String[] dayLabels;
    /** 0: the trip leaves at selectedTime; 1: it arrives by then. */
    int direction = 0;
    /** Without a route there is no trip time to count back from an arrival, so the hour is a departure. */
    boolean ignoreDirection = true;

    /**
     * getIntExtra defaults to 0, so a missing station extra makes that end a point, and every
     * check treats a value of 0 or less as "no station".
     */
    Integer originStationId;
    Integer destinationStationId;
    Location originLocation;
    Location destinationLocation;
    /**
     * Shown after the start/end labels, and used in the share text and at the end of a walk to the
     * destination point; a place's name or a station's subtitle replaces the address.
     */
    String originName;
    String destinationName;
    /** An end that is the user's position; for the destination, also one given by coordinates. */
    boolean originFromGps;
    boolean destinationFromGps;
    /** Set by the first GPS fix of the origin; later fixes are ignored. */
    boolean locationReceived;
    /**
     * Null until requestOriginFix runs, which is how onRequestPermissionsResult knows that no
     * origin fix is being awaited.
     */
    private ProgressDialog gpsDialog;

    /** The first boarding and last station of the routes found, and those the schedules show. */
    int selectedOrigin;
    int selectedDestination;
    /**
     * Copies of the selected ends; ScheduleTask returns no rows while either is 0, which is the
     * value left when no route was found.
     */
    int currentOrigin;
    int currentDestination;

    /** The routes shown, fastest first (written by SearchRoutesTask, read by ScheduleTask). */
    ArrayList<Itinerary> itineraries = new ArrayList<>();

    /**
     * The application setup runs before super.onCreate, and appId is read first because that setup
     * branches on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIdentifier returns 0 for a missing resource, and getInteger then throws
        // Resources.NotFoundException, so the screen cannot start without an "appID" integer.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));
        // setStatusBarColor exists only from API 21, and the bar-background flag must be set for
        // that colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }
        // The setup runs only while the application's URL is null; for appId 4 only the URL is set
        // from the fbAppId string, and otherwise the ad and promotion arrays are passed in.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication appInstance = (IxrivikApp) getApplication();
            int admobBannerNative = getResources().getIdentifier("admobBannerNative", "string", getPackageName());
            int admobAppId = getResources().getIdentifier("admobAppId", "string", getPackageName());
            int fbAppId = getResources().getIdentifier("fbAppId", "string", getPackageName());
            if (appId != 4) {
                appInstance.initializeWithArrays(getString(admobBannerNative), getString(admobAppId), AppHelper.getAdIds(this, appId),
                        AppHelper.getPromoPackages(this, appId), getString(fbAppId));
            } else {
                appInstance.setUrl(getString(fbAppId));
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        // A failed lookup is only printed, so the screen still opens with mapActivity left null.
        try {
            mapActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(StringRes.rutas));
        toolbar.setNavigationOnClickListener(new RouteBackClickListener(this));

        originText = (TextView) findViewById(ViewIds.txtOrigen);
        destinationText = (TextView) findViewById(ViewIds.tvDestino);
        scheduleText = (TextView) findViewById(ViewIds.txtTiempo);
        scheduleContainer = (LinearLayout) findViewById(ViewIds.horariosGrid);
        linesFrame = (LinearLayout) findViewById(R.id.lytLines);
        resultsContainer = (LinearLayout) findViewById(ViewIds.lytContentRec);
        // The order follows Time.weekDay, where 0 is Sunday, so both dayLabels[weekDay] and the
        // day spinner's position can be indexed by a weekDay.
        dayLabels = new String[]{getString(StringRes.route_day_sunday), getString(StringRes.route_day_monday),
                getString(StringRes.route_day_tuesday), getString(StringRes.route_day_wednesday),
                getString(StringRes.route_day_thursday), getString(StringRes.route_day_friday),
                getString(StringRes.route_day_saturday)};

        // Created before readEnds, because readEnds looks up the stations' names.
        database = new StationDatabase(getApplicationContext(), appId, AppHelper.getVersionCode(getApplicationContext()));
        readEnds();

        trackScreen(this, "Route");
        showBanner((LinearLayout) findViewById(ViewIds.lytMainAds));

        // The trip starts at now, and updateRoute gets chosen = false, so the line shows the day
        // and hour without a leave/arrive label.
        selectedTime = new Time();
        selectedTime.setToNow();
        updateRoute(selectedTime, direction, dayLabels[selectedTime.weekDay], false);
        // A GPS origin delays the search until the first fix, which RouteLocationListener2
        // receives; any other origin is searched at once for today.
        if (originFromGps) {
            requestOriginFix();
        } else {
            new SearchRoutesTask(selectedTime, selectedTime.weekDay).execute();
        }
    }

    /** Both ends from the extras, and their texts (a station's name links to its screen). */
    private void readEnds() {
        agency = getIntent().getStringExtra("AGENCY");
        originStationId = getIntent().getIntExtra("ESTACION_ORIGEN", 0);
        destinationStationId = getIntent().getIntExtra("ESTACION_DESTINO", 0);
        originLocation = getIntent().getParcelableExtra("LOCATION_ORIGEN");
        destinationLocation = getIntent().getParcelableExtra("LOCATION_DESTINO");
        // A missing address becomes "" through text(), so the names are never null.
        originName = text(getIntent().getCharSequenceExtra("LOCATION_ORIGIN_ADDRESS"));
        destinationName = text(getIntent().getCharSequenceExtra("LOCATION_DESTINO_ADDRESS"));
        Place originPlace = place(getIntent().getStringExtra("PLACE_ORIGEN"));
        Place destinationPlace = place(getIntent().getStringExtra("PLACE_DESTINO"));
        // A place's name always replaces the address, but its location is used only when no
        // LOCATION extra was given.
        if (originPlace != null) {
            originName = originPlace.getName();
            if (originLocation == null) {
                originLocation = originPlace.toLocation();
            }
        }
        if (destinationPlace != null) {
            destinationName = destinationPlace.getName();
            if (destinationLocation == null) {
                destinationLocation = destinationPlace.toLocation();
            }
        }
        // The origin comes from GPS when it has no station and either no location or a name equal
        // to the "your location" texts; for example, station 0 plus a location named "Tu
        // ubicación" still waits for GPS.
        originFromGps = originStationId <= 0 && (originLocation == null || isUserPosition(originName));
        destinationFromGps = destinationStationId <= 0 && (destinationLocation != null || isUserPosition(destinationName));

        // Opened only for the two lookups and closed before the views are touched.
        database.open();
        TransportData originStation = originStationId > 0 ? database.getStation(originStationId) : null;
        TransportData destinationStation = destinationStationId > 0 ? database.getStation(destinationStationId) : null;
        database.close();
        // A station end shows its subtitle with only the name part linked; LinkMovementMethod is
        // needed for the ClickableSpan to receive taps.
        if (originStation != null) {
            originName = originStation.getSubtitle();
            originText.setText(link(getString(StringRes.route_start) + ": ", originName, new StationLinkSpan(this, originStation)));
            originText.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        } else {
            originText.setText(getString(StringRes.route_start) + ": " + originName);
        }
        if (destinationStation != null) {
            destinationName = destinationStation.getSubtitle();
            destinationText.setText(link(getString(StringRes.route_end) + ": ", destinationName, new StationLinkSpan2(this, destinationStation)));
            destinationText.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        } else {
            destinationText.setText(getString(StringRes.route_end) + ": " + destinationName);
        }
    }

    /**
     * True only for the two position labels, yourLocation and map_my_location.
     */
    private boolean isUserPosition(String name) {
        return getString(StringRes.yourLocation).equals(name) || getString(StringRes.map_my_location).equals(name);
    }

    private static String text(CharSequence value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Null or empty input means no place; any other string goes to Place's JSON constructor.
     */
    private static Place place(String json) {
        return json == null || json.isEmpty() ? null : new Place(json);
    }

    /** prefix then name, the name carrying span. */
    static SpannableString link(String prefix, String name, ClickableSpan span) {
        // The span covers only the name: a prefix of 8 characters and a name of 6 give a span from
        // 8 to 14.
        SpannableString text = new SpannableString(prefix + name);
        text.setSpan(span, prefix.length(), prefix.length() + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Back: a user who has not rated the app yet is asked to first; the dialog's last step closes the screen. */
    @Override
    public void onBackPressed() {
        // A rated user leaves at once; otherwise the rate dialog is shown, and RouteFinishListener
        // closes the screen at its end.
        if (AdHelper.isRated(this)) {
            finish();
            return;
        }
        AdHelper.showRateDialog(this, 1, R.string.rate_title_1, DrawableRes.calificacion_1,
                getString(R.string.store_page), getString(R.string.store_page_in), new RouteFinishListener(this));
    }

    // ---------------------------------------------------------------- GPS origin

    /** Waits for a GPS fix of the origin (RouteLocationListener2 then searches from it). */
    private void requestOriginFix() {
        // Cleared so that the first fix to arrive is the one that counts.
        locationReceived = false;
        LocationService.getInstance(this);
        // The dialog is handed to the listener so it can be dismissed when the fix arrives.
        gpsDialog = new ProgressDialog(this);
        gpsDialog.setMessage(getString(StringRes.route_waiting_gps));
        gpsDialog.show();
        LocationService.requestLocation(this, new RouteLocationListener2(this, gpsDialog));
    }

    /** The location permission asked for the origin fix: granted, the fix is asked again; refused, the planner's point (if any) is used. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 9000 matters, and only while an origin fix is still awaited with the dialog
        // up.
        if (requestCode != 9000 || locationReceived || gpsDialog == null) {
            return;
        }
        // If granted, the fix is asked for again. If refused, the search runs with what is there:
        // with no origin location, endStations returns nothing and the "no route" message appears.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationService.requestLocation(this, new RouteLocationListener2(this, gpsDialog));
        } else {
            gpsDialog.dismiss();
            locationReceived = true;
            new SearchRoutesTask(selectedTime, selectedTime.weekDay).execute();
        }
    }

    @Override
    public void onDestroy() {
        // Updates are stopped only while the screen is still waiting for the origin fix.
        if (originFromGps && !locationReceived) {
            LocationService.stopLocationUpdates();
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- day and hour

    /** A new search: the old results and schedules go, and the day-and-hour line shows dayLabel and the hour. */
    void updateRoute(Time time, int direction, String dayLabel, Boolean chosen) {
        // The old heading and schedules are removed so that results from an earlier search never
        // mix with the new ones.
        linesFrame.removeAllViews();
        scheduleContainer.removeAllViews();
        this.direction = direction;
        String line = getString(StringRes.route_day_hour, dayLabel, hour(time.hour, time.minute));
        // direction indexes directionLabels: 0 adds the leave-at label and 1 the arrive-by label.
        scheduleText.setText(chosen ? line + " · " + directionLabels()[direction] : line);
    }

    /** The day-and-hour line for a time the user picked, followed by label (leave at / arrive by). */
    void loadSchedule(Time time, int direction, String label, boolean chosen) {
        // The day label is taken from dayLabels by time.weekDay, and the label passed in is
        // appended only when chosen is true.
        this.direction = direction;
        String line = getString(StringRes.route_day_hour, dayLabels[time.weekDay], hour(time.hour, time.minute));
        scheduleText.setText(chosen ? line + " · " + label : line);
    }

    private String[] directionLabels() {
        return new String[]{getString(R.string.route_leave_at), getString(R.string.route_arrive_at)};
    }

    /**
     * Locale.US keeps the digits ASCII; 7 and 5 give "07:05".
     */
    static String hour(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    static String date(Time time) {
        // Time.month is 0-based, hence the + 1; month 0 and monthDay 9 give "0109" after the
        // four-digit year, matching the yyyyMMdd form the database lookups use.
        return String.format(Locale.US, "%04d%02d%02d", time.year, time.month + 1, time.monthDay);
    }

    /** The "change day and hour" button (android:onClick): day, leave-at or arrive-by, and hour. */
    public void changeDayHour(View view) {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_route_schedule, null);
        Spinner days = (Spinner) content.findViewById(ViewIds.spnDia);
        days.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dayLabels));
        // The spinner's position equals weekDay because the spinner lists dayLabels.
        days.setSelection(selectedTime.weekDay);
        days.setOnItemSelectedListener(new RouteDaySelectListener(this));
        Spinner inOut = (Spinner) content.findViewById(R.id.spnInOut);
        String[] labels = directionLabels();
        inOut.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new InOutOption[]{new InOutOption(0, labels[0]), new InOutOption(1, labels[1])}));
        inOut.setSelection(direction);
        // While the last search found no route, the leave/arrive choice is hidden.
        inOut.setVisibility(ignoreDirection ? View.GONE : View.VISIBLE);
        TimePicker time = (TimePicker) content.findViewById(ViewIds.dtHora);
        time.setIs24HourView(true);
        time.setCurrentHour(selectedTime.hour);
        time.setCurrentMinute(selectedTime.minute);
        // Accepting hands the spinner and the picker to RouteScheduleClickListener, which reads
        // them; cancelling only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(StringRes.route_choose_day_hour)
                .setView(content)
                .setPositiveButton(StringRes.button_acept, new RouteScheduleClickListener(this, inOut, time))
                .setNegativeButton(StringRes.strCancel, new RouteDialogDismissListener(this))
                .show();
    }

    /** Moves selectedTime to the next date (today included) that falls on weekDay, keeping the hour. */
    void selectDay(int weekDay) {
        Time today = new Time();
        today.setToNow();
        // The number of days ahead, from 0 to 6: if today is Thursday (4) and Monday (1) is
        // picked, (1 - 4 + 7) % 7 = 4; picking today gives 0.
        int ahead = (weekDay - today.weekDay + 7) % 7;
        // monthDay + ahead can pass the end of the month, for example the 29th plus 4; normalize
        // then rolls it into the next month. The seconds are reset to 0.
        selectedTime.set(0, selectedTime.minute, selectedTime.hour, today.monthDay + ahead, today.month, today.year);
        selectedTime.normalize(true);
    }

    // ---------------------------------------------------------------- start trip

    public boolean isServiceRunning(Class<?> serviceClass) {
        // Returns true as soon as any running service's class name equals serviceClass's, and
        // false when the manager is null or none match.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- the search

    /** One route ready to show: its legs' texts and colours, its lines at their boarding stations, and what the map's trip mode needs. */
    static class RouteCard {
        Itinerary itinerary;
        final ArrayList<CharSequence> legTexts = new ArrayList<>();
        final ArrayList<Integer> legColors = new ArrayList<>();
        final ArrayList<RouteDetails> lines = new ArrayList<>();
        /**
         * One line id per ride, in leg order.
         */
        final ArrayList<Integer> busIds = new ArrayList<>();
        /**
         * The first ride's boarding stop, then each ride's alighting station, so two rides give
         * busIds [L1, L2] and busStops [A, T, B], one entry more than busIds.
         */
        final ArrayList<Integer> busStops = new ArrayList<>();
        /**
         * A header naming both ends, then one line per leg.
         */
        final StringBuilder shareText = new StringBuilder();
    }

    /**
     * Finds the routes for the day of time (only lines that run that day), fastest first, and
     * shows one card each; with none, the "no route" message. Then the schedules are loaded.
     */
    public class SearchRoutesTask extends AsyncTask<Void, Void, ArrayList<RouteCard>> {
        private final Time time;
        private final int weekDay;

        public SearchRoutesTask(Time time, int weekDay) {
            // A copy, so that changes to selectedTime while the search runs do not affect it.
            this.time = new Time(time);
            this.weekDay = weekDay;
        }

        @Override
        protected ArrayList<RouteCard> doInBackground(Void... params) {
            String day = date(time);
            ArrayList<RouteCard> cards = new ArrayList<>();
            database.open();
            // The finally closes the database even when a lookup throws.
            try {
                boolean holiday = database.isHoliday(day);
                RouteFinder finder = new RouteFinder(database, day, holiday);
                ArrayList<Itinerary> found = new ArrayList<>();
                // Every start candidate is paired with every end candidate, so 3 × 3 gives up to 9
                // searches, skipping pairs with the same station; the finder's caches are shared
                // across all of them.
                for (int[] start : endStations(originStationId, originLocation)) {
                    for (int[] end : endStations(destinationStationId, destinationLocation)) {
                        if (start[0] != end[0]) {
                            finder.addRoutes(found, start[0], end[0]);
                        }
                    }
                }
                // Walks are added only after all searches, and key() ignores walk legs anyway.
                for (Itinerary itinerary : found) {
                    addWalks(itinerary);
                }
                Itinerary.sortByTime(BaseIxrivikRoute.this, database, appId, 0.0, found);
                // Only the first five routes after sorting are kept; the rest are dropped from the
                // end of the list.
                while (found.size() > MAX_ROUTES) {
                    found.remove(found.size() - 1);
                }
                // Written on the background thread; ScheduleTask reads it only after onPostExecute
                // has started that task.
                itineraries = found;
                for (Itinerary itinerary : found) {
                    cards.add(card(itinerary, finder));
                }
            } finally {
                database.close();
            }
            return cards;
        }

        @Override
        protected void onPostExecute(ArrayList<RouteCard> cards) {
            resultsContainer.removeAllViews();
            linesFrame.removeAllViews();
            if (cards.isEmpty()) {
                // onPostExecute runs on the UI thread, so runOnUiThread runs the message at once.
                runOnUiThread(new NoRouteMessageTask(BaseIxrivikRoute.this));
            } else {
                TextView heading = new TextView(BaseIxrivikRoute.this);
                heading.setText(StringRes.route_many_opciones);
                linesFrame.addView(heading);
            }
            // Cards are numbered from 1, in sorted order.
            for (int i = 0; i < cards.size(); i++) {
                showCard(cards.get(i), i + 1);
            }
            // With no routes there is no trip time, so the next time the dialog opens it hides the
            // leave/arrive choice.
            ignoreDirection = cards.isEmpty();
            // The first route's first boarding station and last station, or 0 when there are no
            // routes, in which case ScheduleTask shows nothing.
            selectedOrigin = cards.isEmpty() ? 0 : cards.get(0).itinerary.getFirstBoardStopId();
            selectedDestination = cards.isEmpty() ? 0 : cards.get(0).itinerary.getLastStationId();
            currentOrigin = selectedOrigin;
            currentDestination = selectedDestination;
            // The schedules use selectedTime and the current direction, not this task's copy of
            // the time.
            new ScheduleTask(selectedTime, direction).execute();
        }
    }

    /** {station, 0} for a station end; for a point, its stations within a walk (or the nearest one). */
    private List<int[]> endStations(Integer stationId, Location location) {
        List<int[]> stations = new ArrayList<>();
        // A station end gives one pair marked 0; each station near a point is marked 1.
        if (stationId != null && stationId > 0) {
            stations.add(new int[]{stationId, 0});
        } else if (location != null) {
            Set<Integer> allowed = null;
            // With an agency, only stations listed for it by findStations("", agency) can be used.
            if (agency != null && !agency.isEmpty()) {
                allowed = new HashSet<>();
                for (TransportData station : database.findStations("", agency)) {
                    allowed.add(station.getTravelId());
                }
            }
            for (TransportData station : database.getNearbyStations(location.getLatitude(), location.getLongitude(), 0)) {
                if (allowed != null && !allowed.contains(station.getTravelId())) {
                    continue;
                }
                // The first allowed station is always taken; later ones only within 1500 m and
                // while fewer than 3 are held. Distances 2000, 800, 900, 1000 keep 2000, 800 and
                // 900.
                if (stations.isEmpty() || (station.getDistance() <= WALK_LIMIT_METRES && stations.size() < NEAR_STATIONS)) {
                    stations.add(new int[]{station.getTravelId(), 1});
                }
            }
        }
        return stations;
    }

    /** A walk from the origin point to the first station, and from the last station to the destination point. */
    private void addWalks(Itinerary itinerary) {
        // Only a point origin gets a walk, inserted before the first ride; a line id of -1 is what
        // card() reads as a walk.
        if (originStationId <= 0 && originLocation != null) {
            RouteLeg walk = new RouteLeg(-1, "", "", 0, itinerary.getFirstBoardStopId(), 1, 1.0);
            walk.computeDistanceFromLocations(database, 0, itinerary.getFirstBoardStopId(), null, originLocation);
            walk.setTravelTime(walkMinutes(walk));
            itinerary.legs.add(0, walk);
        }
        // Only a point destination gets a walk, appended after the last ride.
        if (destinationStationId <= 0 && destinationLocation != null) {
            int last = itinerary.getLastStationId();
            RouteLeg walk = new RouteLeg(-1, "", "", last, 0, 1, 1.0);
            walk.computeDistanceFromLocations(database, last, 0, destinationLocation, null);
            walk.setTravelTime(walkMinutes(walk));
            itinerary.legs.add(walk);
        }
        // Recomputed because the walks changed the legs.
        itinerary.recomputeTotalDistance();
    }

    private int walkMinutes(RouteLeg walk) {
        // The distance times the database's walk factor, rounded, plus one: a product of 9.6 gives
        // 10 + 1 = 11 minutes.
        return (int) Math.round(walk.getDistance() * database.walkFactor(walk.getStopId(), walk.getStationId())) + 1;
    }

    /** The texts of a route's legs (with their station links), its lines and the trip for the map. */
    private RouteCard card(Itinerary itinerary, RouteFinder finder) {
        RouteCard card = new RouteCard();
        card.itinerary = itinerary;
        card.shareText.append(getString(R.string.route_share_trip, originName, destinationName));
        ArrayList<RouteLeg> legs = itinerary.getLegs();
        for (int i = 0; i < legs.size(); i++) {
            RouteLeg leg = legs.get(i);
            CharSequence text;
            int color;
            // A negative line id marks a walk, which has a gray bar and, toward a station, a
            // linked station name.
            if (leg.getLineId() < 0) {
                // The origin walk ends at a station id greater than 0; the destination walk ends
                // at 0, the point.
                boolean toStation = leg.getStationId() > 0;
                String walk = leg.buildWalkText(this, database, leg.getDistance(), true, (int) Math.round(leg.getTravelTime()), "");
                if (toStation) {
                    TransportData station = database.getStation(leg.getStationId());
                    // The walk text ends with the station's subtitle, which is cut off and added
                    // back as a linked span; a 20-character text and a 6-character subtitle leave
                    // the first 14 characters as the prefix.
                    text = link(walk.substring(0, walk.length() - station.getSubtitle().length()), station.getSubtitle(),
                            new RouteStationSpan(this, station));
                } else {
                    // The walk text is built with an empty name, so the destination's name is
                    // appended here.
                    text = walk + destinationName;
                }
                color = Color.GRAY;
            } else {
                // The line as cached by the finder at the boarding stop, for the card's bus list
                // and colour.
                RouteDetails line = finder.lineAt(leg.getLineId(), leg.getStopId());
                card.lines.add(line);
                // Only the first ride adds its boarding stop, which gives busStops its one extra
                // leading entry.
                if (card.busStops.isEmpty()) {
                    card.busStops.add(leg.getStopId());
                }
                card.busIds.add(leg.getLineId());
                card.busStops.add(leg.getStationId());
                SpannableString board = leg.buildStationLink(this, database, leg.getStopId());
                SpannableString alight = leg.buildTrayectLink(this, database, leg.getStationId(), true);
                text = android.text.TextUtils.concat(board, "\n", alight);
                color = parseColor(line.getColor());
            }
            card.legTexts.add(text);
            card.legColors.add(color);
            // The share text uses the plain string, so the links are dropped.
            card.shareText.append("\n").append(text.toString());
        }
        return card;
    }

    /**
     * Any RuntimeException from Color.parseColor, including an unreadable or null colour string,
     * falls back to gray.
     */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    /** One card: its title and totals, its legs, its lines, share and start trip. */
    private void showCard(RouteCard card, int number) {
        RecommendationView recommendation = new RecommendationView(this);
        // The title is the bold route number, followed by the itinerary's own description.
        recommendation.setTitle(Html.fromHtml("<b>" + getString(R.string.route_best, number) + "</b> · "
                + card.itinerary.describe(this)));
        for (int i = 0; i < card.legTexts.size(); i++) {
            // One InfoView per leg, each with the text and colour card() prepared at the same
            // index.
            runOnUiThread(new AddRouteViewTask(this, recommendation, new InfoView(this, card.legTexts.get(i), card.legColors.get(i))));
        }
        HorizontalBusList buses = new HorizontalBusList(this);
        // Ride legs are visited in the order card() added their lines, so the i-th ride gets
        // card.lines.get(i).
        int lineIndex = 0;
        for (RouteLeg leg : card.itinerary.getLegs()) {
            if (leg.getLineId() >= 0) {
                buses.addBus(leg.buildStopView(this, card.lines.get(lineIndex++), appId));
            }
        }
        runOnUiThread(new AddHelpViewTask(this, recommendation, buses));
        runOnUiThread(new ShareClickTask(this, recommendation, card.shareText.toString()));
        // Start trip receives the line ids and stops that the map's trip mode follows.
        recommendation.setStartTripClick(new RouteStartTripClickListener(this, card.busIds, card.busStops));
        // The card is added to the screen only after its legs, bus list and share action have been
        // attached.
        runOnUiThread(new RouteAddViewRunnable(this, recommendation));
    }

    /**
     * The rides between two stations on the lines that run that day: direct on one line, or on
     * two lines with one transfer at a station they share.
     */
    static class RouteFinder {
        private final StationDatabase database;
        private final String date;
        private final boolean holiday;
        /**
         * Per station for this search's date; a new finder is made for each search, so the cache
         * never spans two dates.
         */
        private final Map<Integer, List<RouteDetails>> linesAt = new HashMap<>();
        private final Map<Integer, List<TransportData>> stopsOf = new HashMap<>();

        RouteFinder(StationDatabase database, String date, boolean holiday) {
            this.database = database;
            this.date = date;
            this.holiday = holiday;
        }

        /** The lines that stop at the station and run that day. */
        List<RouteDetails> lines(int stationId) {
            // Empty results are cached too, so each station is queried at most once per search.
            List<RouteDetails> lines = linesAt.get(stationId);
            if (lines == null) {
                lines = new ArrayList<>();
                for (RouteDetails line : database.getStationRoutes(stationId, date, holiday)) {
                    // Lines that are not in service on the day are left out, so routes never use
                    // them.
                    if (line.isInService()) {
                        lines.add(line);
                    }
                }
                linesAt.put(stationId, lines);
            }
            return lines;
        }

        /** The line as it stops at the station (its platform there as summary). */
        RouteDetails lineAt(int lineId, int stationId) {
            // Null when the line does not stop at the station on that day.
            for (RouteDetails line : lines(stationId)) {
                if (line.getId() == lineId) {
                    return line;
                }
            }
            return null;
        }

        /**
         * The list's order is the order the line visits its stops, which is what the index
         * comparisons rely on.
         */
        private List<TransportData> stops(int lineId) {
            List<TransportData> stops = stopsOf.get(lineId);
            if (stops == null) {
                stops = database.getBusStations(lineId);
                stopsOf.put(lineId, stops);
            }
            return stops;
        }

        /**
         * The first index at or after from where the station appears, or -1.
         */
        private static int indexOf(List<TransportData> stops, int stationId, int from) {
            for (int i = from; i < stops.size(); i++) {
                if (stops.get(i).getTravelId() == stationId) {
                    return i;
                }
            }
            return -1;
        }

        /** Adds to found every route from start to end not already in it. */
        void addRoutes(List<Itinerary> found, int start, int end) {
            // The keys are rebuilt from found, so a route already found for another start/end pair
            // is not added again.
            Set<String> known = new HashSet<>();
            for (Itinerary itinerary : found) {
                known.add(key(itinerary));
            }
            for (RouteDetails first : lines(start)) {
                List<TransportData> stops = stops(first.getId());
                // Boarding is at the first time the line visits start.
                int board = indexOf(stops, start, 0);
                if (board < 0) {
                    continue;
                }
                // end is searched only after the boarding index, so rides go only in the line's
                // direction; boarding at 2 and alighting at 7 counts 5 stops.
                int alight = indexOf(stops, end, board + 1);
                if (alight > 0) {
                    add(found, known, ride(first.getId(), start, end, alight - board));
                    // A line that reaches end directly is not also tried with a transfer.
                    continue;
                }
                // Every stop after boarding is a possible transfer to any other line that stops
                // there and reaches end after it. Boarding at 1 and transferring at 4 counts 3
                // stops on the first line.
                for (int t = board + 1; t < stops.size(); t++) {
                    int transfer = stops.get(t).getTravelId();
                    for (RouteDetails second : lines(transfer)) {
                        if (second.getId() == first.getId()) {
                            continue;
                        }
                        List<TransportData> next = stops(second.getId());
                        int board2 = indexOf(next, transfer, 0);
                        int alight2 = board2 < 0 ? -1 : indexOf(next, end, board2 + 1);
                        if (alight2 > 0) {
                            add(found, known, ride(first.getId(), start, transfer, t - board),
                                    ride(second.getId(), transfer, end, alight2 - board2));
                        }
                    }
                }
            }
        }

        private RouteLeg ride(int lineId, int from, int to, int stopCount) {
            // A ride with its stop count, its line name and headsign resolved, and its distance
            // computed from the database.
            RouteLeg leg = new RouteLeg(lineId, "", from, to, stopCount, 1.0);
            leg.resolveLineName(database);
            leg.resolveHeadsign(database);
            leg.computeDistance(database, to, from, to);
            return leg;
        }

        private static void add(List<Itinerary> found, Set<String> known, RouteLeg... legs) {
            ArrayList<RouteLeg> list = new ArrayList<>();
            for (RouteLeg leg : legs) {
                list.add(leg);
            }
            Itinerary itinerary = new Itinerary(list);
            // Set.add returns false for a key already present, so a duplicate route is dropped.
            if (known.add(key(itinerary))) {
                found.add(itinerary);
            }
        }

        private static String key(Itinerary itinerary) {
            StringBuilder key = new StringBuilder();
            for (RouteLeg leg : itinerary.getLegs()) {
                if (leg.getLineId() >= 0) {
                    key.append(leg.getLineId()).append(':').append(leg.getStopId()).append('-').append(leg.getStationId()).append(' ');
                }
            }
            return key.toString();
        }
    }

    // ---------------------------------------------------------------- schedules

    /**
     * For each route shown, when to leave (the chosen hour, or for an arrival hour that hour less
     * the trip time) and, for each of its lines on the chosen day, its service hours and whether
     * it runs when the rider boards it.
     */
    public class ScheduleTask extends AsyncTask<Void, Void, ArrayList<String>> {
        private final Time time;
        private final int direction;

        public ScheduleTask(Time time, int direction) {
            // A copy, so that changes to the caller's Time while the task runs do not reach it.
            this.time = new Time(time);
            this.direction = direction;
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> rows = new ArrayList<>();
            if (currentOrigin <= 0 || currentDestination <= 0) {
                return rows;
            }
            String day = date(time);
            // Indexed by weekDay, except that a holiday uses index 0, Sunday's entry.
            String[] dayTypes = getResources().getStringArray(R.array.route_day_types);
            database.open();
            try {
                boolean holiday = database.isHoliday(day);
                String dayType = dayTypes[holiday ? 0 : time.weekDay];
                // The chosen minute of the day: 14:30 gives 870.
                int chosen = time.hour * 60 + time.minute;
                for (int i = 0; i < itineraries.size(); i++) {
                    Itinerary itinerary = itineraries.get(i);
                    int total = (int) Math.round(itinerary.getTotalTime());
                    // For an arrival, the start is moved back by the whole trip: 870 - 45 = 825,
                    // shown as leaving 13:45 and arriving 14:30. A negative value wraps in
                    // clock(): 20 - 45 = -25 shows as 23:35.
                    int leave = direction == 1 ? chosen - total : chosen;
                    rows.add(getString(R.string.route_best, i + 1) + ": "
                            + getString(R.string.route_leave_time, clock(leave), clock(leave + total)));
                    // boarding advances by each leg's travel time, walks included, so each line is
                    // checked at the minute the rider reaches it.
                    int boarding = leave;
                    for (RouteLeg leg : itinerary.getLegs()) {
                        // Only legs with a line id greater than 0 get a schedule row.
                        if (leg.getLineId() > 0) {
                            rows.add(lineSchedule(database.getRouteDetails(String.valueOf(leg.getLineId()), day, holiday), dayType, boarding));
                        }
                        boarding += (int) Math.round(leg.getTravelTime());
                    }
                }
            } finally {
                database.close();
            }
            return rows;
        }

        @Override
        protected void onPostExecute(ArrayList<String> rows) {
            scheduleContainer.removeAllViews();
            for (String row : rows) {
                TextView view = new TextView(BaseIxrivikRoute.this);
                view.setText(row);
                scheduleContainer.addView(view);
            }
        }
    }

    /** "E21 · Lunes a viernes 05:00 - 21:00 · en servicio" for a rider boarding at minute of the day. */
    private String lineSchedule(RouteDetails line, String dayType, int minute) {
        // If several entries match the day type, the last one wins.
        String hours = null;
        for (ScheduleEntry entry : line.getSteps()) {
            if (entry.getDays().equals(dayType)) {
                hours = entry.getHours();
            }
        }
        // A line that is out of service, or that has no hours for the day type, gets the
        // no-service text.
        if (!line.isInService() || hours == null) {
            return line.getTitle() + " · " + getString(R.string.route_no_service_day);
        }
        // Hours read as "HH:MM - HH:MM", and the check is inclusive at both ends: with 05:00 -
        // 21:00, minute 1260 (21:00) still counts as running.
        String[] window = hours.split(" - ");
        // The minute is wrapped into 0 to 1439 so that sums past midnight and negative starts
        // still compare: 1500 becomes 60 and -25 becomes 1415.
        int minuteOfDay = ((minute % 1440) + 1440) % 1440;
        boolean running = minutes(window[0]) <= minuteOfDay && minuteOfDay <= minutes(window[1]);
        return line.getTitle() + " · " + dayType + " " + hours + " · "
                + getString(running ? R.string.route_in_service : R.string.route_out_of_service);
    }

    /**
     * "05:30" gives 330; trim allows spaces around the clock.
     */
    private static int minutes(String clock) {
        String[] parts = clock.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String clock(int minuteOfDay) {
        // The same wrap into one day, so 1500 shows as 01:00.
        int minute = ((minuteOfDay % 1440) + 1440) % 1440;
        return hour(minute / 60, minute % 60);
    }
}
