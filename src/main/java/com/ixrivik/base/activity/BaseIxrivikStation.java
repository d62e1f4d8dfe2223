package com.ixrivik.base.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.RouteArrivals;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.rutasmio.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.AnalyticsActivity;
import app.adapter.TransportAdapter;
import app.application.MainApplication;
import app.helpers.AppHelper;
import app.ixrivik.sync.StationDatabase;
import app.resources2.StringRes;
import app.resources2.ViewIds;

/**
 * The station screen: the station a list row, a route's stop or a route text names (extras
 * ESTACION_ID, and ESTACION_NAME / ESTACION_ADDRESS when the caller has them), the routes that stop
 * there from the database, and their coming buses from the live-position service, asked again every
 * 30 s while the screen shows. A route row opens that route's stops; its star toggles the route as a
 * favourite, after sign-in for a signed-out user.
 */
public class BaseIxrivikStation extends AnalyticsActivity {

    UserPreferences session;
    public Class<?> busStopsClass;
    public int appId;
    /** The code the live-position service knows the station by; "" while unknown. */
    String stationCode = "";
    int stationId;
    /** The arrivals query, waiting for the station code at its end. */
    String serviceUrl;
    Handler handler;

    private StationDatabase database;
    private TransportAdapter adapter;
    private final List<Object> routes = new ArrayList<>();
    private List<RouteArrivals> arrivals = new ArrayList<>();
    Runnable refreshTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(getResources().getIdentifier("primaryDarkColor", "color", getPackageName())));
        }

        // The application setup runs only while getUrl is null, and before super.onCreate.
        if (((IxrivikApp) getApplication()).getUrl() == null) {
            MainApplication application = (IxrivikApp) getApplication();
            if (appId != 4) {
                application.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", getPackageName())), getString(getResources().getIdentifier("admobAppId", "string", getPackageName())), AppHelper.getAdIds(this, appId), AppHelper.getPromoPackages(this, appId), getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            } else {
                application.setUrl(getString(getResources().getIdentifier("fbAppId", "string", getPackageName())));
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        AppHelper.setupSlideTransition(this, getApplicationContext());

        try {
            busStopsClass = Class.forName("com.ixrivik.base.activity.BaseIxrivikBusStops");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        session = new UserPreferences(this);
        serviceUrl = getString(getResources().getIdentifier("urlServerRealTimePositionBus", "string", getPackageName()))
                + "/getArrivals?appId=" + appId + "&StationId=";

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(StringRes.station_detail));
        toolbar.setNavigationOnClickListener(new StationCloseClickListener(this));

        stationId = getIntent().getIntExtra("ESTACION_ID", 0);
        String name = getIntent().getStringExtra("ESTACION_NAME");
        String address = getIntent().getStringExtra("ESTACION_ADDRESS");

        database = new StationDatabase(getApplicationContext(), appId, AppHelper.getVersionCode(getApplicationContext()));
        database.open();
        TransportData station = database.getStation(stationId);
        database.close();
        if (station != null) {
            stationCode = station.getDescription();
            // A route's stop sends only the name; the address comes from the database then.
            if (name == null) {
                name = station.getSubtitle();
            }
            if (address == null) {
                address = station.getIconUrl();
            }
        }
        ((TextView) findViewById(R.id.txtNombreParada)).setText(name);
        ((TextView) findViewById(R.id.txtDireccionParada)).setText(address);

        ((RecyclerView) findViewById(ViewIds.recyclerView1)).setLayoutManager(new LinearLayoutManager(this));
        loadRoutes();

        refreshTask = new StationRefreshTask(this);
        handler = new Handler();

        trackScreen(this, "Station");
        showBanner((LinearLayout) findViewById(ViewIds.lytFrgMain));
    }

    /** The routes that stop here, by name, with the arrivals known so far. */
    private void loadRoutes() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        database.open();
        List<RouteDetails> stationRoutes = database.getStationRoutes(stationId, today, database.isHoliday(today));
        database.close();
        routes.clear();
        routes.addAll(stationRoutes);
        // A new adapter, so that the rows read the favourites again (after a sign-in).
        adapter = new TransportAdapter(this, routes, arrivals,
                new StationItemListener(this), new FavoriteImageBinder(this));
        ((RecyclerView) findViewById(ViewIds.recyclerView1)).setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks at once, then StationRefreshTask asks again every 30 s.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onBackPressed() {
        session.setClear(false);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a sign-in the rows show the user's favourites.
        if (requestCode == 3211 && resultCode == RESULT_OK) {
            loadRoutes();
        }
    }

    /** Opens sign-in; a successful one comes back with request code 3211, as elsewhere. */
    public void startLoginForResult() {
        try {
            startActivityForResult(new Intent(this, Class.forName("com.ixrivik.base.activity.NewBaseLoginActivity")), 3211);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service for the buses coming to the station (the URL given to execute) and hands
     * them to the route rows. The answer is a JSON array of {"RouteId": the route's service code,
     * "Distance": metres, "Stops": stops still to make, or -1 diverted, -2 not stopping here}; a
     * failed request leaves the rows as they are.
     */
    class LoadArrivalsTask extends AsyncTask<String, Void, List<RouteArrivals>> {

        private final int station;

        LoadArrivalsTask(int station) {
            this.station = station;
        }

        @Override
        protected List<RouteArrivals> doInBackground(String... url) {
            JSONArray buses = AppHelper.getJsonArray(url[0]);
            if (buses == null) {
                return null;
            }
            String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
            // The service names routes by their code; the rows know them by id.
            Map<String, Integer> routeIds = new HashMap<>();
            Map<Integer, HashMap<Integer, Integer>> arrivals = new HashMap<>();
            database.open();
            for (RouteDetails route : database.getStationRoutes(station, today, database.isHoliday(today))) {
                routeIds.put(database.getRouteId(String.valueOf(route.getId())), route.getId());
            }
            database.close();
            for (int i = 0; i < buses.length(); i++) {
                JSONObject bus = buses.optJSONObject(i);
                Integer routeId = bus == null ? null : routeIds.get(bus.optString("RouteId"));
                if (routeId == null || !bus.has("Distance") || !bus.has("Stops")) {
                    continue;
                }
                if (!arrivals.containsKey(routeId)) {
                    arrivals.put(routeId, new HashMap<Integer, Integer>());
                }
                arrivals.get(routeId).put(bus.optInt("Distance"), bus.optInt("Stops"));
            }
            List<RouteArrivals> result = new ArrayList<>();
            for (Map.Entry<Integer, HashMap<Integer, Integer>> route : arrivals.entrySet()) {
                result.add(new RouteArrivals(route.getKey(), route.getValue()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<RouteArrivals> result) {
            if (result != null && !isFinishing() && station == stationId) {
                arrivals = result;
                adapter.setRoutes(result);
            }
        }
    }
}
