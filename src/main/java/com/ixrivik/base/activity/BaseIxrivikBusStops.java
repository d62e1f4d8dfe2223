/*
 * Shows one bus route's stops as a vertical strip of RouteBusOnlineView rows and, for some app
 * variants, marks live vehicles along it. onCreate reads the route's ids and flags from the
 * launching Intent and pulls route facts from StationDatabase. loadStops then builds the schedule
 * grid and an empty stop strip. BusPositionTask fetches vehicle JSON off the main thread and hands
 * the parsed Stop list to renderStops, which redraws the strip against the stored route stations.
 * onResume starts polling when a routeId is known, and onPause, onStop and onDestroy remove the
 * pending refresh callback. The same screen also runs GPS trip tracking, favorites, map launches
 * and a zipped image download.
 */
package com.ixrivik.base.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.application.MainApplication;
import app.resources2.ColorRes;
import app.resources2.DrawableRes;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;
import app.ixrivik.sync.StationDatabase;
import app.AnalyticsActivity;
import app.helpers.AdHelper;
import app.helpers.AppHelper;
import app.helpers.BusTracker;
import app.helpers.ScheduleAdapter;

import com.ixrivik.application.IxrivikApp;
import com.ixrivik.objects.ExpandableHeightGridView;
import com.ixrivik.objects.RouteBusOnlineView;
import com.ixrivik.objects.RouteDetails;
import com.ixrivik.objects.Stop;
import com.ixrivik.objects.TransportData;
import com.ixrivik.objects.UserPreferences;
import com.ixrivik.util.FavoritesManager;
import com.ixrivik.util.LocationService;
import com.ixrivik.util.ValueIndexPair;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour branches on appId, read from the integer resource named appID; the code treats the
 * values 1 to 5 differently, and an unlisted value gets no stop strip.
 */
public class BaseIxrivikBusStops extends AnalyticsActivity {

    /**
     * Taken from the BUS_ID extra (default 0) and used as the key for every StationDatabase query
     * on this screen.
     */
    private int busId;
    /**
     * Re-read from the "isAuthenticated" preference on each favorite tap, not from userSession.
     */
    private boolean isAuthenticated = false;
    /**
     * From the INTERNAL_ID extra; this is the id stored in and checked against the favorites list.
     */
    private int internalId;
    /**
     * From BUS_POSITION (default -1); forwarded on restart and handed to settings.setFavoriteId
     * when a favorite changes.
     */
    private int busPosition;
    /**
     * selectedStopViewId holds the view id of the highlighted stop name, with 0 meaning none;
     * busType picks the map extra key when appId is 1.
     */
    protected int selectedStopViewId = 0, busType;
    /**
     * Holds the result of database.isHoliday(todayDate), which is passed on to getRouteDetails to
     * choose the schedule.
     */
    protected boolean isUpToDate = false;
    /**
     * From the EN_OPERACION extra (default true); false hides the mainTrack panel in onCreate.
     */
    private boolean isInOperation = true;
    /**
     * When false and appId is 1, the options menu hides item 0.
     */
    private boolean hasStopsData = false;
    /**
     * Flipped only in toggleTracking's case 2; loadStops restarts tracking while it is true, and
     * onStop clears it.
     */
    private Boolean trackingEnabled = false;
    private boolean isStarted = false;
    /**
     * todayDate is the eight-character yyyyMMdd prefix of Time.toString(); stopIds is rebuilt by
     * renderStops as a comma-joined list of the tappable stop ids.
     */
    protected String busName, todayDate, stopIds;
    /**
     * Base name of a PNG in the app's files directory, shown by browserBusActivity.
     */
    private String busImageId;
    protected float screenDensity;
    public int appId;
    UserPreferences userSession;
    private SharedPreferences sharedPreferences;
    protected Time currentTime;

    /**
     * Stamped when a BusPositionTask starts its background work, so the refresh menu's 10-second
     * throttle counts from the start of the last request, failed ones included.
     */
    private long lastRequestTime;
    private ProgressDialog trackingDialog = null, downloadDialog;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Opened and closed around each query rather than held open across the activity's life.
     */
    protected StationDatabase database;
    protected Cursor cursor;
    /**
     * Non-null only while a GPS tracking session runs; onStop uses it as the test for whether
     * tracking must be torn down.
     */
    protected BusTracker activeTracker = null;
    protected AppHelper gpsHelper;
    protected Location lastLocation = null, targetLocation = null;
    protected Time previousTime = null;
    protected ArrayList<String> stopNames;
    private FavoritesManager favoritesManager;
    /**
     * Replaced by a new Handler in each startPolling call, so stopPolling can only cancel the
     * callback posted on the latest one.
     */
    Handler handler;
    /**
     * Set by loadStops only for appId 2 and 4. Those are also the only ids for which onCreate
     * fills routeId, which gates startPolling.
     */
    private Runnable refreshRunnable;
    /**
     * Resolved by class name in onCreate; a failed lookup leaves the field null.
     */
    public Class<?> mapActivity, stationActivity, browserBusActivity, busStopsActivity, loginActivity;
    /**
     * Resource ids resolved by name in onCreate; getIdentifier yields 0 for a name that does not
     * exist.
     */
    int circleFilledDrawable, busDrawable, busUpDrawable, busDownDrawable, arrowUpDrawable, arrowDownDrawable;
    private int circleDrawable;

    private ExpandableHeightGridView stopsGrid;
    /**
     * The route's stations from getBusStations; renderStops iterates this list, and the list
     * passed to renderStops supplies only vehicle markers.
     */
    private List<TransportData> stopList;
    /**
     * statusText is created in code by loadStops rather than found in the layout, so it exists
     * only after loadStops has run.
     */
    protected TextView observationsText, statusText, kmhLabel, kmhText;

    private ImageView playImage, mapCircleImage;

    protected LinearLayout contentLayout;

    /**
     * Recreated by every loadStops call for appIds 1 to 5; renderStops clears and refills it.
     */
    private LinearLayout stopsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // appId is looked up by resource name at runtime, so each build variant supplies its own
        // integer.
        appId = getResources().getInteger(getResources().getIdentifier("appID", "integer", getPackageName()));

        // Status-bar colouring needs API 21; older devices keep the theme's default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int primaryDarkColor = this.getResources().getColor(this.getResources().getIdentifier("primaryDarkColor", "color", this.getPackageName()));
            window.setStatusBarColor(primaryDarkColor);
        }


        // Only variants 2 and 4 poll a server, so only they need the base URL.
        if (appId == 4 || appId == 2) {
            serverUrl = getResources().getString(getResources().getIdentifier("urlServerRealTimePositionBus", "string", this.getPackageName()));
        }


        // The application setup runs only while getUrl is null, and before super.onCreate.
        // App 4 only sets the url from fbAppId.
        if (((IxrivikApp) this.getApplication()).getUrl() == null) {

            // IxrivikApp is cast to MainApplication here to reach initializeWithArrays and setUrl.
            MainApplication application = ((IxrivikApp) this.getApplication());


            if (appId != 4) {
                // Ad ids and promo packages are chosen per appId by AppHelper before being handed
                // to the application object.
                application.initializeWithArrays(getString(getResources().getIdentifier("admobBannerNative", "string", this.getPackageName())), getString(getResources().getIdentifier("admobAppId", "string", this.getPackageName())), AppHelper.getAdIds(this, appId), AppHelper.getPromoPackages(this, appId), getString(getResources().getIdentifier("fbAppId", "string", this.getPackageName())));
            } else {

                application.setUrl(getString(getResources().getIdentifier("fbAppId", "string", this.getPackageName())));

            }


        }


        // super.onCreate comes after the application setup above, as the preceding comment
        // requires.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.bus_stops_main);
        AppHelper.setupSlideTransition(this, getApplicationContext());


        // Each class is resolved by name, and one missing class aborts the remaining lookups,
        // leaving those fields null too.
        try {
            this.mapActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikMap");

            this.stationActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikStation");
            this.browserBusActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikBrowserBus");
            // busStopsActivity names this same class, which restartBusStops uses to relaunch the
            // screen.
            this.busStopsActivity = Class.forName("com.ixrivik.base.activity.BaseIxrivikBusStops");
            this.loginActivity = Class.forName("com.ixrivik.base.activity.NewBaseLoginActivity");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        circleFilledDrawable = getResources().getIdentifier("circulo_relleno", "drawable", getPackageName());

        busDrawable = getResources().getIdentifier("bus", "drawable", getPackageName());

        busUpDrawable = getResources().getIdentifier("bus_superior", "drawable", getPackageName());

        busDownDrawable = getResources().getIdentifier("bus_inferior", "drawable", getPackageName());

        arrowUpDrawable = getResources().getIdentifier("flecha_superior", "drawable", getPackageName());

        arrowDownDrawable = getResources().getIdentifier("flecha_inferior", "drawable", getPackageName());

        circleDrawable = getResources().getIdentifier("circulo", "drawable", getPackageName());


        // The toolbar must be set as the support action bar before getSupportActionBar() is used
        // on the next line.
        final Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BusStopsBackClickListener(this));
        gpsHelper = new AppHelper(this);
        // Missing extras fall back to 0 for the ids, true for EN_OPERACION and -1 for
        // BUS_POSITION.
        busId = getIntent().getIntExtra("BUS_ID", 0);
        internalId = getIntent().getIntExtra("INTERNAL_ID", 0);
        busName = getIntent().getStringExtra("BUS_NAME");
        isInOperation = getIntent().getBooleanExtra("EN_OPERACION", true);
        busPosition = getIntent().getIntExtra("BUS_POSITION", -1);

        userSession = new UserPreferences(this);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        currentTime = new Time();
        currentTime.setToNow();
        // Time.toString() begins with the date as yyyyMMdd, so the first eight characters are the
        // day key the database expects.
        todayDate = currentTime.toString().substring(0, 8);

        // StationDatabase is keyed by appId and the app version code.
        database = new StationDatabase(getApplicationContext(), appId, AppHelper.getVersionCode(getApplicationContext()));
        database.open();
        // The holiday check and the stop and image lookups share one open/close pair.
        isUpToDate = database.isHoliday(todayDate);
        hasStopsData = database.hasStops(String.valueOf(busId));
        busImageId = database.getBusImageId(String.valueOf(busId));
        // Only variants 2 and 4 get a routeId; for the others it stays "", which keeps onResume
        // from polling and makes the refresh action do nothing.
        if (appId == 2 || appId == 4)
            routeId = database.getRouteId(String.valueOf(busId));
        database.close();


        screenDensity = getBaseContext().getResources().getDisplayMetrics().density;


        favoritesManager = new FavoritesManager(this);
        stopsGrid = (ExpandableHeightGridView) findViewById(ViewIds.hGrid);

        observationsText = (TextView) findViewById(ViewIds.txtBrObservaciones);
        contentLayout = (LinearLayout) findViewById(ViewIds.layBrDinContent);

        kmhLabel = (TextView) findViewById(ViewIds.txtBrlblKmh);
        kmhText = (TextView) findViewById(ViewIds.txtKmh);
        playImage = (ImageView) findViewById(ViewIds.imgPlayTrack);
        mapCircleImage = (ImageView) findViewById(ViewIds.imgCirculoMap);
        // A route not in operation loses the whole tracking panel, so toggleTracking cannot be
        // reached from it.
        if (!isInOperation)
            ((RelativeLayout) findViewById(ViewIds.mainTrack)).setVisibility(RelativeLayout.GONE);


        // loadStops needs the views found above and the isUpToDate flag; it also replaces
        // currentTime and todayDate.
        loadStops();

        this.getSupportActionBar().setTitle(getString(StringRes.ruta) + " " + busName);

        // trackScreen and showBanner come from the AnalyticsActivity base; the banner is placed
        // into the lytBusStops layout.
        trackScreen(this, "BusStops");
        showBanner((LinearLayout) this.findViewById(ViewIds.lytBusStops));

    }

    /**
     * Undoes startTracking: it stops location updates, ends the tracker, hides the speed and
     * status widgets and restores the play icon.
     */
    private void resetTrackingUi() {

        LocationService.stopLocationUpdates();
        // The running tracker ends with the UI, so nothing keeps following the trip.
        if (activeTracker != null) {
            activeTracker.stop();
            activeTracker = null;
        }
        mapCircleImage.setVisibility(View.GONE);
        kmhLabel.setVisibility(View.GONE);
        kmhText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        statusText.setText(" ");
        playImage.setImageResource(DrawableRes.circulo_play);

        // renderStops gives each tappable stop name its stop id as view id, so the stored id finds
        // the highlighted name and returns it to normal style.
        if (selectedStopViewId != 0) {
            TextView textView = (TextView) findViewById(selectedStopViewId);
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(null, Typeface.NORMAL);
            selectedStopViewId = 0;
        }

        // The GPS wait dialog may already be gone, so it is dismissed only while still showing.
        if (trackingDialog != null && trackingDialog.isShowing()) {
            trackingDialog.dismiss();
        }

        // Failures while releasing the wake lock are swallowed so the reset still completes.
        try {
            gpsHelper.releaseWakeLock(wakeLock);
        } catch (Exception e) {
        }
    }

    /**
     * Relaunches this screen with the same route and finishes the current one, so the new instance
     * rebuilds its menu with the post-login state.
     */
    private void restartBusStops() {

        Intent intent = new Intent(getApplicationContext(),
                busStopsActivity);

        // EN_OPERACION is not forwarded, so the new instance reads its default of true.
        intent.putExtra("BUS_ID", busId);
        intent.putExtra("BUS_NAME", busName);
        intent.putExtra("INTERNAL_ID", internalId);
        intent.putExtra("BUS_POSITION", busPosition);

        startActivity(intent);
        finish();

    }

    /**
     * Click handler that opens the map with TYPE 11. With appId 1, busType 2 adds ALIMENTADOR_ID,
     * busType 3 or more adds SITP_ID, and 0 or 1 adds neither.
     */
    public void mapRecorrido(View v) {
        Intent nextIntent = new Intent(this, mapActivity);
        nextIntent.putExtra("TYPE", 11);

        nextIntent.putExtra("BUS_ID", busId);
        if (appId == 1) {
            if (busType == 2) {
                nextIntent.putExtra("ALIMENTADOR_ID", busId);
            } else if (busType >= 3) {
                nextIntent.putExtra("SITP_ID", busId);
            }
            nextIntent.putExtra("MAP_RECORRIDO", 1);
        }
        startActivity(nextIntent);
    }

    /**
     * The tracking widgets are shown first; only when permission and GPS are both available does a
     * location request actually start.
     */
    private void startTracking() {

        mapCircleImage.setVisibility(View.VISIBLE);
        kmhLabel.setVisibility(View.VISIBLE);
        kmhText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        playImage.setImageResource(DrawableRes.circulo_stop);
        statusText.setText(StringRes.buscandoEstacion);

        LocationService.getInstance(this);

        // hasLocationPermission and isGpsEnabled are called right after getInstance(this), which
        // comes first.
        if (LocationService.hasLocationPermission() && LocationService.isGpsEnabled()) {

            // The dialog can be cancelled by back but not by touching outside;
            // BusStopsCancelListener handles the cancel.
            ProgressDialog gpsDialog = ProgressDialog.show(this, "",
                    getString(StringRes.route_waiting_gps), true);
            gpsDialog.setCancelable(true);
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.setOnCancelListener(new BusStopsCancelListener(this));

            BusStopsLocationListener locationListener = new BusStopsLocationListener(this, gpsDialog);
            // The tracker holds the same listener and dialog, so resetTrackingUi can stop both
            // through activeTracker.
            activeTracker = new BusTracker(locationListener, gpsDialog);
            LocationService.requestLocation(this, locationListener);

        } else {

            // GPS being off is handled before permission, so the user is asked to change location
            // settings first.
            if (!LocationService.isGpsEnabled()) {

                LocationService.checkLocationSettings(this);
            } else {
                LocationService.requestLocationPermission(this);
            }

        }
    }

    /**
     * Click handler that ignores the tapped View and toggles tracking on or off.
     */
    public void monitorearRecorrido(View v) {
        toggleTracking();
    }

    /**
     * Request code 3211 is the one the favorite action uses to launch login; a successful login
     * restarts the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK for request 9000 calls toggleTracking once more.
        if (resultCode == RESULT_OK && requestCode == 3211)
            restartBusStops();
        else if (resultCode == RESULT_OK && requestCode == 9000) {
            toggleTracking();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Leaving the screen ends an active tracking session, so tracking does not continue in the
     * background.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (activeTracker != null) {
            resetTrackingUi();
            // Tracking ended with the screen; the next tap starts it again.
            trackingEnabled = false;
        }

        // Removes the pending refresh callback; onResume posts a new one.
        stopPolling();
    }

    /**
     * Items are addressed by position in the bus_stops menu: index 1 carries the favorite icon,
     * and indexes 0 and 3 are hidden for some appIds.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(IdRes.bus_stops, menu);

        // For appId 2 the favorite item is hidden. For a logged-in user who has not saved this
        // route, the icon is left as the menu resource defines it.
        if (appId != 2) {
            if (userSession.isAuthenticated()) {
                if (isFavorite(String.valueOf(internalId)))
                    menu.getItem(1).setIcon(DrawableRes.ic_favorite);
            } else {
                menu.getItem(1).setIcon(DrawableRes.ic_favorite_border);
            }
            if (appId == 1 || appId == 5 || appId == 3)
                menu.getItem(3).setVisible(false);
        } else
            menu.getItem(1).setVisible(false);


        // Item 0 is shown only for appId 4, and for appId 1 when the route has stops in the
        // database.
        if (!hasStopsData && appId == 1)
            menu.getItem(0).setVisible(false);
        else if (appId == 2)
            menu.getItem(0).setVisible(false);
        else if (appId == 3)
            menu.getItem(0).setVisible(false);
        else if (appId == 5)
            menu.getItem(0).setVisible(false);

        return true;
    }

    /**
     * Handles map, route-image, favorite and refresh actions; every path still falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem mItem) {
        int itemId = mItem.getItemId();
        // Same map launch as mapRecorrido but with TYPE 3 and no MAP_RECORRIDO extra.
        if (itemId == ViewIds.action_map) {
            Intent nextIntent = new Intent(this, mapActivity);
            nextIntent.putExtra("TYPE", 3);
            nextIntent.putExtra("BUS_ID", busId);
            if (appId == 1) {
                if (busType == 2) {
                    nextIntent.putExtra("ALIMENTADOR_ID", busId);
                } else if (busType >= 3) {
                    nextIntent.putExtra("SITP_ID", busId);
                }
            }
            startActivity(nextIntent);

        } else if (itemId == ViewIds.action_img_map) {

            // A pending image update always prompts, with "update" wording when images were
            // downloaded before and "download" wording otherwise.
            if (userSession.isNewUpdateImages()) {

                if (sharedPreferences.getBoolean("isImages", false)) {

                    showDownloadDialog(StringRes.downloadMessageUpdate, userSession.getLinkImages(), StringRes.stops_update);
                } else
                    showDownloadDialog(StringRes.downloadMessage, userSession.getLinkImages(), StringRes.stops_download);


            } else if (sharedPreferences.getBoolean("isImages", false)) {

                // Images live unzipped in the files directory, named by busImageId with a .png
                // suffix.
                File file = new File(getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + busImageId + ".png");

                // With images downloaded but this route's PNG absent, a toast is shown instead of
                // the viewer.
                if (file.isFile()) {
                    Intent nextIntent = new Intent(this, browserBusActivity);

                    nextIntent.putExtra("IMAGE_ID", busImageId);

                    startActivity(nextIntent);

                } else
                    Toast.makeText(this, StringRes.image_bus_not_exist, Toast.LENGTH_SHORT).show();
            } else {
                showDownloadDialog(StringRes.downloadMessage, userSession.getLinkImages(), StringRes.stops_download);
            }

        } else if (itemId == ViewIds.action_favorite) {


            // Login state comes from SharedPreferences, which can differ from the userSession
            // check used when the menu was built.
            isAuthenticated = sharedPreferences.getBoolean("isAuthenticated", false);

            if (isAuthenticated) {
                toggleFavorite(internalId);
                if (isFavorite(String.valueOf(internalId))) {
                    mItem.setIcon(DrawableRes.ic_favorite);
                } else {
                    mItem.setIcon(DrawableRes.ic_favorite_border);
                }

                // The session refresh runs only when the application has a sessionManager.
                if (((IxrivikApp) getApplication()).sessionManager != null) {
                    ((IxrivikApp) getApplication()).settings.setFavoriteId(busPosition);
                    ((IxrivikApp) getApplication()).sessionManager.refresh();

                }
                // Subscribers get a RouteDetails carrying only the bus id, paired with index -1.
                RouteDetails routeDetails = new RouteDetails();
                routeDetails.setId(busId);

                // Create and fire the event
                EventBus.getDefault().post(new ValueIndexPair(routeDetails, -1));
            } else {

                // Logged-out users go to login; onActivityResult restarts this screen on success.
                Intent nextIntent = new Intent(this, loginActivity);
                startActivityForResult(nextIntent, 3211);
            }

        } else if (itemId == ViewIds.action_refresh) {
            // Throttles refresh to one request per 10000 ms after the last request started; a tap
            // 8 seconds later is ignored, and one 12 seconds later goes through.
            int timeDiff = 10000;
            long myTime = System.currentTimeMillis();
            if (myTime - lastRequestTime > timeDiff) {
                if (!"".equals(routeId))

                {
                    // Variant 2 queries getBusPosition with query parameters, while variant 4
                    // appends the routeId directly to serverUrl; other variants send nothing.
                    if (appId == 2)
                        new BusPositionTask().execute(serverUrl + "/getBusPosition?RouteId=" + routeId + "&appId=" + String.valueOf(appId) + "&sParam=SERVICE_KEY_PLACEHOLDER&sVer=1");
                    else if (appId == 4)
                        new BusPositionTask().execute(serverUrl + routeId);
                }
            }
        }
        return super.onOptionsItemSelected(mItem);
    }

    /**
     * The flag is cleared before leaving, and an IllegalStateException thrown by the back
     * navigation is ignored.
     */
    @Override
    public void onBackPressed() {
        try
        {
            userSession.setClear(false);
            super.onBackPressed();
        }
        catch (IllegalStateException e)
        {
        }
    }


    /**
     * Opens the system ringtone picker for notification sounds with no preselected tone, under
     * request code 5; any failure to start it is ignored.
     */
    public void repTimbre(View edtText) {
        try {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);

            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");

            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);

            startActivityForResult(intent, 5);

        } catch (Exception e) {
        }

    }

    /**
     * Rebuilds the lower content: route subtitle, schedule grid, status line and stop strip. It
     * also re-arms tracking when it was on.
     */
    public void loadStops() {

        contentLayout.removeAllViews();

        stopNames = new ArrayList<String>();


        database.open();

        // getRouteDetails uses today's date and the holiday flag to pick the schedule.
        RouteDetails routeDetails = database.getRouteDetails(String.valueOf(busId), todayDate, isUpToDate);
        database.close();

        // With no route details the screen closes through the superclass, skipping this class's
        // onBackPressed and its setClear call.
        if (routeDetails == null) {

            super.onBackPressed();

        } else {
            // The ARGB colour is turned into an HTML colour by dropping the alpha digits:
            // 0xFF3F51B5 gives "ff3f51b5", then "3f51b5", then "#3f51b5".
            String formattedArrow = "#" + Integer.toHexString(AppHelper.getPrimaryColor(this)).substring(2);
            String str = "<b><font color=\"" + formattedArrow + "\">" + getString(StringRes.stops_path) + ":</font></b> " + routeDetails.getSubtitle();
            observationsText.setText(Html.fromHtml(str));


            // The date is re-read here, so a screen rebuilt after midnight uses the new day for
            // later queries.
            currentTime = new Time();

            currentTime.setToNow();
            todayDate = currentTime.toString().substring(0, 8);


            // The grid shows the route's steps and is expanded so it sizes to its content inside
            // the scrolling layout.
            ScheduleAdapter adp = new ScheduleAdapter(
                    this.getApplicationContext(), routeDetails.getSteps());
            // Assign adapter
            stopsGrid.setExpanded(true);
            stopsGrid.setAdapter(adp);

            stopIds = "";

            // A fresh status line is made on each call and placed first in contentLayout, which
            // was cleared at the top.
            statusText = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(0, 4, 0, 0);
            statusText.setLayoutParams(params);
            statusText.setTextColor(Color.RED);
            statusText.setTypeface(null, Typeface.BOLD);
            statusText.setVisibility(View.GONE);

            statusText.setText(" ");
            contentLayout.addView(statusText);


            database.open();

            // This route's stations, kept in the field that renderStops walks on every redraw.
            stopList = database.getBusStations(busId);


            database.close();

            // Variants 1, 3 and 5 run BusPositionTask with an empty URL, which returns null, so
            // onPostExecute draws the strip with no vehicles.
            if (appId == 1) {


                stopsContainer = new LinearLayout(getBaseContext());

                stopsContainer.setOrientation(LinearLayout.VERTICAL);
                contentLayout.addView(stopsContainer);

                new BusPositionTask().execute(new String[]{""});

            } else if (appId == 4) {


                // Variant 4 draws the strip at once without vehicles and hides the tracking play
                // button; polling later adds vehicles.
                stopsContainer = new LinearLayout(getBaseContext());

                stopsContainer.setOrientation(LinearLayout.VERTICAL);
                contentLayout.addView(stopsContainer);
                playImage.setVisibility(View.GONE);
                renderStops(new ArrayList<Stop>());

                // Only variants 4 and 2 get a refresh runnable, which startPolling posts 20000 ms
                // later.
                refreshRunnable = new BusStopsRefreshTask(this);
            } else if (appId == 3) {


                stopsContainer = new LinearLayout(getBaseContext());

                stopsContainer.setOrientation(LinearLayout.VERTICAL);
                contentLayout.addView(stopsContainer);

                new BusPositionTask().execute(new String[]{""});


            } else if (appId == 5) {


                stopsContainer = new LinearLayout(getBaseContext());

                stopsContainer.setOrientation(LinearLayout.VERTICAL);
                contentLayout.addView(stopsContainer);

                new BusPositionTask().execute(new String[]{""});

            } else if (appId == 2) {


                // Variant 2 draws the empty strip immediately and uses a separate poll runnable.
                stopsContainer = new LinearLayout(getBaseContext());

                stopsContainer.setOrientation(LinearLayout.VERTICAL);


                contentLayout.addView(stopsContainer);
                renderStops(new ArrayList<Stop>());
                refreshRunnable = new BusPositionPollRunnable(this);
            }


            // Keeps GPS tracking running across a rebuild of the stop list.
            if (trackingEnabled) {
                startTracking();

            }

        }

    }


    /**
     * Resets the tracking widgets first, then lets the GPS status decide the outcome; only status
     * 2 changes trackingEnabled.
     */
    public void toggleTracking() {

        mapCircleImage.setVisibility(View.GONE);
        kmhLabel.setVisibility(View.GONE);
        kmhText.setVisibility(View.GONE);
        statusText.setText(" ");
        statusText.setVisibility(View.GONE);
        playImage.setImageResource(DrawableRes.circulo_play);
        selectedStopViewId = 0;
        // Any status other than 0, 1 or 2 leaves the widgets reset and changes nothing else.
        int status = gpsHelper.checkGpsStatus();

        switch (status) {
            // Status 0 only informs the user with a no-GPS dialog.
            case 0:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(StringRes.stops_route_tracking));
                builder.setMessage(getString(StringRes.stops_no_gps));
                builder.setPositiveButton(getString(StringRes.close), new BusStopsDialogCancelListener(this));
                builder.show();

                break;
            // Status 1 asks the user to change location settings; the tracking flag stays
            // unchanged.
            case 1:

                LocationService.getInstance(this);
                LocationService.checkLocationSettings(this);
                break;
            case 2:

                // Status 2 toggles the flag, so repeated taps alternate between starting and
                // resetting tracking.
                trackingEnabled = !trackingEnabled;
                if (trackingEnabled) {
                    startTracking();

                } else {
                    resetTrackingUi();
                }
                break;
        }
    }

    /**
     * Closes any open cursor and cancels the pending refresh while the screen is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        stopPolling();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
    }

    /**
     * Polling restarts on every resume, and onPause cancels it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Only a non-empty routeId starts polling, which restricts it to variants 2 and 4.
        if (!"".equals(routeId))
            startPolling();
    }


    /**
     * serverUrl is set only for variants 2 and 4; routeId starts as "" and is filled from the
     * database for those variants.
     */
    String serverUrl, routeId = "";

    /*Polling REST Call*/
    void startPolling() {
        // Sends one request right away, with the same two URL forms the refresh action uses.
        if (this.appId == 4)
            new BusPositionTask().execute(serverUrl + routeId);
        else
            new BusPositionTask().execute(serverUrl + "/getBusPosition?RouteId=" + routeId + "&appId=" + String.valueOf(appId) + "&sParam=SERVICE_KEY_PLACEHOLDER&sVer=1");

        // The Handler is created here on the UI thread, so the runnable runs on the main looper
        // after 20000 ms.
        handler = new Handler();
        handler.postDelayed(refreshRunnable, 20000);
    }


    /**
     * A no-op until startPolling has created a handler and loadStops has set a runnable.
     */
    void stopPolling() {
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }


    /**
     * Starts ImageDownloadTask, which saves the zip to images.zip in the files directory and
     * unzips it there.
     */
    void downloadFile(String urlString) {
        ImageDownloadTask downloadTask = new ImageDownloadTask();
        downloadTask.execute(urlString);

    }


    /**
     * Fetches vehicle positions in the background and, back on the UI thread, parses them into
     * Stop objects and redraws the strip.
     */
    class BusPositionTask extends AsyncTask<String, Void, String> {
        public BusPositionTask() {

        }

        /**
         * Returns the response body, or null for an empty URL, a status other than 200 or 201, or
         * any I/O failure.
         */
        @Override
        protected String doInBackground(String... uri) {
            String result = null;


            // Stamped before any network work, so even a failing request restarts the refresh
            // throttle.
            lastRequestTime = System.currentTimeMillis();
            HttpURLConnection urlConnection = null;
            try {
                // loadStops passes "" for variants without live data, which yields a null result
                // and a redraw with no vehicles.
                if (uri[0] == "") {
                    result = null;
                } else {
                    URL url = new URL(uri[0]);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    // Identity encoding and no caching make each poll read fresh, uncompressed
                    // data.
                    urlConnection.setRequestProperty("Content-length", "0");
                    urlConnection.setRequestProperty("Accept-Encoding", "identity");
                    urlConnection.setUseCaches(false);
                    urlConnection.setAllowUserInteraction(false);
                    // A server that does not connect or respond within 10 seconds ends in
                    // IOException and a null result.
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();
                    // 200 represents HTTP OK
                    int response = urlConnection.getResponseCode();
                    // A 201 status is read the same way as 200.
                    if ((response == HttpURLConnection.HTTP_OK)
                            || (response == HttpURLConnection.HTTP_CREATED)) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line + "\n");
                        }
                        reader.close();
                        result = builder.toString();

                    } else {
                        // Other statuses give null, which onPostExecute treats as no vehicles.
                        result = null;
                    }
                }
            } catch (MalformedURLException e) {
                // Errors are logged and the result stays null, so the UI still redraws without
                // vehicles.
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
            } catch (IOException e) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
            } finally {
                // The connection is closed whatever the outcome; a failure while closing is only
                // logged.
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    } catch (Exception e) {
                        Logger.getLogger(BusPositionTask.class.getName()).log(Level.SEVERE, null, e);
                    }
                }
            }
            return result;
        }

        /**
         * Runs on the UI thread; a finishing activity is left untouched.
         */
        @Override
        protected void onPostExecute(String result) {

            if (isFinishing() != true) {
                // This list shadows the stopList field. The field, reached through
                // BaseIxrivikBusStops.this, holds the route's stops; this one holds the vehicles
                // parsed from the response.
                List<Stop> stopList = new ArrayList<Stop>();
                // A null or empty body skips parsing, and renderStops then clears any vehicle
                // markers from the last poll.
                if ((result != null) && (result.isEmpty() == false)) {
                    try {
                        // The body must be a JSON object with a "services" array; anything else
                        // throws JSONException and leaves the list as parsed so far.
                        JSONObject obj = new JSONObject(result);

                        JSONArray locations = obj.getJSONArray("services");

                        // The database stays open across the loop because each entry needs stop-id
                        // lookups.
                        database.open();
                        for (int i = 0; i < locations.length(); i++) {
                            Stop stop = null;
                            // Each entry needs VEH_ID and CURRENT_STOP_ID; PREVIOUS_STOP_ID is
                            // optional and defaults to "".
                            int object = locations.getJSONObject(i).getInt("VEH_ID");

                            String cur = locations.getJSONObject(i).getString("CURRENT_STOP_ID");
                            String next = "";
                            if (locations.getJSONObject(i).has("PREVIOUS_STOP_ID"))
                                next = locations.getJSONObject(i).getString("PREVIOUS_STOP_ID");

                            // Variant 2 keeps a vehicle only when isOnRoute accepts its stop pair
                            // against this route's stations, and records its coordinates.
                            if (appId == 2) {


                                double latitude = locations.getJSONObject(i).getDouble("LATITUDE");
                                double longitude = locations.getJSONObject(i).getDouble("LONGITUDE");
                                if (database.isOnRoute(BaseIxrivikBusStops.this.stopList, next, cur))
                                    stop = new Stop(object, database.getStopId(cur), database.getStopId(next), latitude, longitude);
                            } else if (appId == 4) {
                                // Variant 4 keeps every vehicle and stores LOC_STATE_CD and
                                // SEQUENCE_NUMBER alongside the mapped stop ids.
                                int load = locations.getJSONObject(i).getInt("LOC_STATE_CD");
                                int doors = locations.getJSONObject(i).getInt("SEQUENCE_NUMBER");
                                stop = new Stop(object, database.getStopId(cur), database.getStopId(next), load, doors);


                            }

                            // Entries whose getOrder() is 0 are dropped, as are variant-2 vehicles
                            // rejected above.
                            if (stop != null && stop.getOrder() != 0)
                                stopList.add(stop);


                        }
                        database.close();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                // Reached for every result, including null or bad JSON, so the strip always
                // reflects the latest poll.
                renderStops(stopList);


            }


            super.onPostExecute(result);
        }
    }


    /**
     * Toggling is left entirely to FavoritesManager; isFavorite then reads the result back from
     * preferences.
     */
    public void toggleFavorite(int favorite) {
        favoritesManager.toggleFavorite(favorite);
    }

    /**
     * Favorites are stored as one ";"-separated preference string and matched by whole element:
     * with "12;40;7", "40" is found but "4" is not. An empty string means none.
     */
    private boolean isFavorite(String favorite) {
        String allFavorites = sharedPreferences.getString("favorites", "");

        if (allFavorites.isEmpty() == false) {
            return Arrays.asList(allFavorites.split(";")).contains(favorite);
        } else {
            return false;
        }
    }


    /**
     * Downloads the route image archive with a progress dialog, then unzips it and opens the
     * viewer.
     */
    class ImageDownloadTask extends AsyncTask<String, String, Integer> {

        /**
         * Returns 1 when the archive was fully written, and 0 when offline, on any exception, or
         * after a zero-byte read.
         */
        @Override
        protected Integer doInBackground(String... f_url) {
            int success = 0;
            AdHelper adHelper = new AdHelper(getApplicationContext());
            // With no connection nothing is attempted and 0 is returned, which shows the
            // check-network toast.
            if (adHelper.isConnected) {
                try {


                    // The URL comes from the user session's images link via the download dialog.
                    URL url = new URL(f_url[0]);
                    URLConnection conection = url.openConnection();
                    // Connect and read each time out after 5 seconds, and the exception is
                    // swallowed, leaving 0.
                    conection.setConnectTimeout(5000);
                    conection.setReadTimeout(5000);
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();
                    // Set to 0 by a zero-byte read and copied into success only after the copy
                    // loop ends.
                    int completed = 1;
                    Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                    // input stream to read file - with 8k buffer
                    try (InputStream input = new BufferedInputStream(conection.getInputStream());
                         // Output stream to write file
                         OutputStream output = new FileOutputStream(getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "images.zip")) {

                        // Copies in 1024-byte chunks straight into images.zip, replacing any
                        // earlier file.
                        byte data[] = new byte[1024];

                        long total = 0;
                        int count;

                        while ((count = input.read(data)) != -1) {
                            // A zero-byte read marks the download incomplete but the loop keeps
                            // reading.
                            if (count == 0) completed = 0;
                            else {
                                // The percentage comes from bytes read, in long arithmetic: 512000 of
                                // 2048000 bytes gives 25. getContentLength is -1 when the server sends
                                // no length, and then no progress is published.
                                total += count;
                                // publishing the progress....
                                if (lenghtOfFile > 0) {
                                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                }


                                // writing data to file
                                output.write(data, 0, count);
                            }
                        }

                        // flushing output
                        output.flush();

                        // the try closes both streams
                        success = completed;
                    }
                } catch (Exception e) {

                }
            }
            // Anything but 1 is reported as a network problem by onPostExecute.
            return success;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            Log.d("ANDRO_ASYNC", progress[0]);
            // The string published in doInBackground is parsed back into the 0-to-100 value the
            // dialog's maximum expects.
            downloadDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // The analytics event records "mapas.zip" as its file name, while the download is
            // saved as images.zip.
            super.onPreExecute();


            Bundle bundle = new Bundle();
            bundle.putString("file_name", "mapas.zip");


            logEvent("download_file", bundle);
            // The dialog cannot be cancelled, so the user waits for the download to finish or
            // fail.
            downloadDialog = new ProgressDialog(BaseIxrivikBusStops.this);
            downloadDialog.setMessage(getString(StringRes.stops_downloading_images) + "...");
            downloadDialog.setIndeterminate(false);
            downloadDialog.setMax(100);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.show();
        }

        /**
         * Runs on the UI thread after the download; on success it marks images as present before
         * unzipping.
         */
        @Override
        protected void onPostExecute(Integer result) {
            // The dialog goes away on both outcomes.
            downloadDialog.cancel();
            if (result == 0) {
                Toast.makeText(getApplicationContext(), StringRes.checkNetwork, Toast.LENGTH_SHORT).show();
            } else {
                // The zip and its unpacked images share the app's private files directory.
                String extStorageDirectory = getApplicationContext().getFilesDir().getAbsolutePath();
                File file = new File(extStorageDirectory + File.separator + "images.zip");

                // Success with no zip on disk does nothing further, with no toast or viewer.
                if (file.exists()) {

                    // Marks images as present, stores a readable download time and clears the
                    // pending-update flag; commit writes synchronously.
                    String currentDateTimeString = new SimpleDateFormat("yyyy/MM/dd h:mm:ss a").format(new Date());
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isImages", true);
                    editor.putString("imagesDate", currentDateTimeString);
                    editor.putBoolean("newUpdateImages", false);
                    editor.commit();


                    try {
                        // Unzipping and deleting the zip happen on the UI thread; an IOException
                        // here is printed and the viewer is not opened.
                        AppHelper.unzip(file, new File(extStorageDirectory));

                        // The archive is removed once unpacked, leaving only the images.
                        file.delete();
                        Intent nextIntent = new Intent(BaseIxrivikBusStops.this, browserBusActivity);

                        nextIntent.putExtra("IMAGE_ID", busImageId);

                        startActivity(nextIntent);


                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }
        }

    }


    /**
     * titleText is used as the message and positiveText as the button label; the positive listener
     * receives the download URL.
     */
    void showDownloadDialog(int titleText, String downloadUrl, int positiveText) {
        new AlertDialog.Builder(this)
                .setTitle(getString(StringRes.stops_download_images))
                .setMessage(titleText)
                .setPositiveButton(getString(positiveText), new BusStopsDialogClickListener(this, downloadUrl))
                .setNegativeButton(getString(StringRes.cancel), new BusStopsDismissListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Redraws every route station from the stopList field and overlays markers for the vehicles in
     * stopList1.
     */
    public void renderStops(List<Stop> stopList1) {
        // A finishing activity is left as is, since callbacks may arrive after finish.
        if (isFinishing() != true) {


            // Each row is added one loop pass late, so the final row can be finished differently
            // after the loop.
            RouteBusOnlineView previousStop = null;

            // Clearing first means each poll replaces the previous markers instead of adding to
            // them.
            stopsContainer.removeAllViews();

            stopIds = "";
            // Holds the previous row's travel id, with 0 before the first row.
            int previousSelectedIcon = 0;
            // Counts only tappable stops, so they are numbered 1, 2, 3 even when other rows sit
            // between them.
            int stepNumber = 1;
            // Set when a row puts its bus on the lower connector, so the next row shows the
            // matching busDown icon on its upper connector.
            boolean addedSuperior = false;
            // A 1-based position over all rows, tappable or not, used by variant 4 to place buses.
            int selected = 1;
            // Walks the route stations, not the vehicle list passed in.
            for (TransportData model : stopList) {


                // The row built in the previous pass is added now, after any marker changes made
                // to it in that pass.
                if (previousStop != null) {
                    previousStop.setColorFilterCenter(AppHelper.getAccentColor(getApplicationContext()));
                    stopsContainer.addView(previousStop);
                    previousStop.setColorFilterCenter(AppHelper.getAccentColor(getApplicationContext()));
                }


                // Each station becomes one RouteBusOnlineView with a centre image, connectors
                // above and below, and text fields.
                final RouteBusOnlineView currentHour = new RouteBusOnlineView(getBaseContext());

                // Rows whose transport type is not 1 get a hollow circle, a coloured name, no
                // number and no click handler.
                if (model.getTransportType() != 1) {
                    currentHour.setImgCenter(circleDrawable);
                    currentHour.getTxtNombre().setTextColor(getResources().getColor(ColorRes.hora_bckgrnd));
                    currentHour.getTxtNombre().setText(model.getSubtitle());

                } else {

                    // Type-1 rows get a filled, underlined, bold and clickable name, and their
                    // travel id joins stopIds.
                    currentHour.setImgCenter(circleFilledDrawable);
                    SpannableString content = new SpannableString(model.getSubtitle());
                    content.setSpan(new UnderlineSpan(), 0, model.getSubtitle().length(), 0);
                    currentHour.getTxtNombre().setTypeface(null, Typeface.BOLD);
                    currentHour.getTxtNombre().setText(content);
                    // The stop id also becomes the name view's id, which is how resetTrackingUi
                    // finds a highlighted stop again.
                    int stopId = model.getTravelId();
                    String stopName = model.getSubtitle();
                    currentHour.getTxtNombre().setId(stopId);
                    // Builds a comma list with no leading comma: three type-1 stops with ids 5, 9
                    // and 14 give "5,9,14".
                    stopIds += (stopIds == "") ? String.valueOf(stopId) : "," + String.valueOf(stopId);
                    currentHour.getTxtNombre().setOnClickListener(new BusStopClickListener(this, stopId, stopName));

                }


                // The line colour comes from getLabel, but only when getTitle is non-empty.
                if (!model.getTitle().equals(""))
                    currentHour.setLineViewColor(model.getLabel());

                // The direction text is filled from getIconUrl, drawn at size 11.
                currentHour.setTxtDireccion(model.getIconUrl());
                currentHour.getTxtDireccion().setTextSize(11);

                // With types 1, 2, 1 the info labels read "1", "" and "2".
                if (model.getTransportType() == 1) {
                    currentHour.setTxtInfo(String.valueOf(stepNumber));

                } else {
                    currentHour.setTxtInfo("");

                }
                currentHour.getTxtInfo().setTextSize(12);
                currentHour.getTxtInfo().setTextColor(getResources().getColor(android.R.color.white));

                // Every row starts with an up arrow below; the last row's lower image is cleared
                // after the loop.
                currentHour.setImgBottom(arrowUpDrawable);
                // A bus placed on the row above's lower connector is mirrored here with
                // busDownDrawable, and the flag is then reset.
                if (addedSuperior) {


                    currentHour.setImgTop(busDownDrawable);
                    addedSuperior = false;
                } else if (stepNumber > 1) {


                    // Rows after the first tappable stop get a down arrow above, so rows up to and
                    // including the first tappable one have no upper image.
                    currentHour.setImgTop(arrowDownDrawable);
                }

                // Variant 2 places a vehicle by the distance from its reported position to the
                // matched station.
                if (appId == 2) {
                    for (Stop stop : stopList1) {
                        if (model.getTravelId() == stop.getOrder()) {
                            // Skips a vehicle on a selected row when its non-zero zone differs
                            // from the previous row's non-zero travel id.
                            if (!(model.isSelected() && (stop.getZone() != 0 && previousSelectedIcon != 0) && previousSelectedIcon != stop.getZone())) {
                                BaseIxrivikBusStops.this.database.open();
                                // The station's own coordinates come from the database by travel
                                // id and are compared with the vehicle's position.
                                Location correspondingBusLocation = database.getStopLocation(model.getTravelId());
                                database.close();
                                Location stopLocation = new Location("Point B");
                                stopLocation.setLatitude(stop.getLat());
                                stopLocation.setLongitude(stop.getLng());
                                // Within 75 metres the bus sits on the station itself; farther
                                // away it is drawn on the connector below, as between stations.
                                if (correspondingBusLocation.distanceTo(stopLocation) < 75) {
                                    currentHour.setImgCenter(busDrawable);
                                    int paddingDP = 6;
                                    // 6 dp of bottom padding keeps the number clear of the bus
                                    // icon; at density 2.0 this is 12 pixels.
                                    float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDP, getResources().getDisplayMetrics());
                                    int paddingPixel = (int) d;
                                    currentHour.getTxtInfo().setPadding(0, 0, 0, paddingPixel);
                                } else {


                                    // The bus drawn below this row also sets the flag that gives
                                    // the next row its busDown image.
                                    currentHour.setImgBottom(busUpDrawable);


                                    addedSuperior = true;
                                }


                            }
                        }
                    }
                } else if (appId == 4) {

                    // Variant 4 places a vehicle by comparing row position with the vehicle's
                    // getStatus value instead of by distance.
                    for (Stop stop : stopList1) {
                        if (model.getTravelId() == stop.getOrder()) {
                            if (!(model.isSelected() && (stop.getZone() != 0 && previousSelectedIcon != 0) && previousSelectedIcon != stop.getZone())) {
                                // Only rows within two positions of getStatus qualify: a status of
                                // 7 accepts rows 5 to 9.
                                if (selected >= stop.getStatus() - 2 && selected <= stop.getStatus() + 2) {

                                    // A seats value of 12 draws the bus on the station with
                                    // getStopId as a small black label; any other value draws it
                                    // below with the label underneath.
                                    if (stop.getSeats() == 12) {
                                        currentHour.setImgCenter(busDrawable);
                                        currentHour.setTxtInfo(String.valueOf(stop.getStopId()));
                                        currentHour.getTxtInfo().setTextSize(8);
                                        currentHour.getTxtInfo().setTextColor(getResources().getColor(android.R.color.black));
                                        int paddingDP = 6;
                                        float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDP, getResources().getDisplayMetrics());
                                        int paddingPixel = (int) d;
                                        currentHour.getTxtInfo().setPadding(0, 0, 0, paddingPixel);
                                    } else {

                                        // Like variant 2's far case, this bus sits on the lower
                                        // connector and the next row gets the busDown image.
                                        currentHour.setImgBottom(busUpDrawable);
                                        currentHour.setTextInfoDown(String.valueOf(stop.getStopId()));
                                        currentHour.getTxtInfoDown().setTextSize(8);
                                        currentHour.getTxtInfoDown().setTextColor(getResources().getColor(android.R.color.black));

                                        addedSuperior = true;
                                    }
                                }
                            }
                        }
                    }

                }


                // Counters advance only after all marker checks, so a row compares with its own
                // position and step number.
                selected++;
                if (model.getTransportType() == 1) {
                    stepNumber++;
                }

                // Stored as the previous-row id for the next row's skip test.
                previousSelectedIcon = model.getTravelId();
                previousStop = currentHour;

            }

            // The final row has its lower connector image and lower label cleared before it is
            // added, so the strip ends without a trailing arrow.
            if (previousStop != null) {
                previousStop.setTextInfoDown("");
                previousStop.setImgBottom(0);
                stopsContainer.addView(previousStop);
            }


        }
    }
}
